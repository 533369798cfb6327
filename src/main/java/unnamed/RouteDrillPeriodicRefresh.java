/*
 * Self-rescheduling refresh task for RouteDrill. Each run refreshes the predictions and redraws
 * the list if RouteDrill says a refresh is needed, then posts the activity's refresh task again.
 */
package unnamed;

import org.dravilix.anystop.lametro.activities.RouteDrill;

public final class RouteDrillPeriodicRefresh implements Runnable {

	private RouteDrill activity;
	
	public RouteDrillPeriodicRefresh(RouteDrill activity){
		this.activity = activity;
	}
	
	public final void run() {
		// refresh if needed, then schedule the next run
		if (RouteDrill.needsRefresh(activity)){
			RouteDrill.refreshPredictions(activity);
			activity.adapter.notifyDataSetChanged();
		}
		// Removing pending callbacks first leaves at most one scheduled run. The interval is in
		// seconds, so an interval of 30 posts with a 30000 ms delay.
		RouteDrill.getRefreshHandler(activity)
					.removeCallbacks(
						RouteDrill.getRefreshTask(activity));
		RouteDrill.getRefreshHandler(activity)
					.postDelayed(
						RouteDrill.getRefreshTask(activity),
						RouteDrill.getRefreshInterval(activity)*1000);
	}
}
