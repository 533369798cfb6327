/*
 * Shows a stop's routes with their arrival times and keeps them fresh while the screen is in
 * front. onCreate posts to updateHandler so that the rows loaded by the calling screen appear.
 * onResume schedules refreshTask after the configured interval, and onPause cancels it.
 * needsRefresh combines the inFront flag with the time since lastRefresh, and refreshPredictions
 * stamps that time before it queues a load. Each time the adapter is notified, the header shows
 * the first row's stop and a toast message is posted.
 */
package org.dravilix.anystop.lametro.activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import org.dravilix.anystop.lametro.R;
import org.dravilix.anystop.lametro.uicomponents.CustomList;

import unnamed.AppState;
import unnamed.RouteDrillPeriodicRefresh;
import unnamed.RouteDrillRefreshClickListener;
import unnamed.RouteDrillRefreshHandler;
import unnamed.RouteDrillSearchClickListener;
import unnamed.RouteDrillStopMapRunnable;
import unnamed.RouteDrillToastHandler;
import unnamed.RouteDrillUpdateHandler;
import unnamed.RouteNameUtil;
import unnamed.RouteStop;

/**
 * A stop's routes with their next arrivals, soonest first, refreshed while the screen is in
 * front. Opened with a "CallingActivity" extra that names the screen that loaded the stop.
 */
public class RouteDrill extends CustomList {

	/**
	 * Has no initial value; getCount treats null as zero rows, but the map button and
	 * notifyDataSetChanged read it directly.
	 */
	public ArrayList<RouteStop> routeStops;
	public ProgressDialog progressDialog;
	public BaseAdapter adapter;

	private Handler loadHandler;
	private Handler updateHandler;
	/**
	 * Created when the activity is built on the main thread, so refreshTask always runs on the UI
	 * thread.
	 */
	private final Handler refreshHandler = new Handler();
	private final Runnable refreshTask = new RouteDrillPeriodicRefresh(this);
	/**
	 * Stamped when the activity is constructed, so needsRefresh only becomes true after one full
	 * interval.
	 */
	private long lastRefresh = SystemClock.elapsedRealtime();
	private boolean inFront;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.route_drill);
		loadHandler = new RouteDrillRefreshHandler(this);
		updateHandler = new RouteDrillUpdateHandler(this);
		toastHandler = new RouteDrillToastHandler(this);
		adapter = new PredictionAdapter();
		setListAdapter(adapter);
		findViewById(R.id.refresh).setOnClickListener(new RouteDrillRefreshClickListener(this));
		findViewById(R.id.search).setOnClickListener(new RouteDrillSearchClickListener(this));
		findViewById(R.id.map).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The map button uses the stop of the first row.
				AppState.selectedStop = routeStops.get(0);
				new RouteDrillStopMapRunnable(RouteDrill.this).run();
			}
		});
		// Shows what the calling screen loaded, or closes when it found nothing.
		updateHandler.sendEmptyMessage(0);
	}

	@Override
	protected void onResume() {
		super.onResume();
		inFront = true;
		// Posts refreshTask once, after the interval converted to milliseconds: an interval of 30
		// gives 30000 ms.
		refreshHandler.postDelayed(refreshTask, getRefreshInterval(this) * 1000);
	}

	@Override
	protected void onPause() {
		// inFront is cleared first, so needsRefresh turns false at once; the pending task is then
		// removed, so nothing fires while the screen is hidden.
		inFront = false;
		refreshHandler.removeCallbacks(refreshTask);
		super.onPause();
	}

	public static Handler getLoadHandler(RouteDrill activity) {
		return activity.loadHandler;
	}

	public static Handler getUpdateHandler(RouteDrill activity) {
		return activity.updateHandler;
	}

	public static Handler getRefreshHandler(RouteDrill activity) {
		return activity.refreshHandler;
	}

	public static Runnable getRefreshTask(RouteDrill activity) {
		return activity.refreshTask;
	}

	/**
	 * Seconds between refreshes.
	 */
	public static int getRefreshInterval(RouteDrill activity) {
		return activity.getResources().getInteger(R.integer.refresh_interval);
	}

	public static boolean needsRefresh(RouteDrill activity) {
		// 1000L keeps the product a long. With an interval of 30, a refresh is due only while the
		// screen is in front and at least 30000 ms have passed since lastRefresh.
		return activity.inFront
			&& SystemClock.elapsedRealtime() - activity.lastRefresh >= getRefreshInterval(activity) * 1000L;
	}

	public static void refreshPredictions(RouteDrill activity) {
		// Stamped before the load is queued, so even a load that fails resets the wait that
		// needsRefresh measures.
		activity.lastRefresh = SystemClock.elapsedRealtime();
		activity.loadHandler.sendEmptyMessage(0);
	}

	/**
	 * A row a route: its name, then its headsign and next arrivals.
	 */
	private final class PredictionAdapter extends BaseAdapter {

		public int getCount() {
			return routeStops == null ? 0 : routeStops.size();
		}

		public Object getItem(int position) {
			return routeStops.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			View row = getLayoutInflater().inflate(android.R.layout.simple_list_item_2, parent, false);
			RouteStop stop = routeStops.get(position);
			((TextView) row.findViewById(android.R.id.text1)).setText(
				RouteNameUtil.formatRouteName(stop.routeName.replace("r_", "")));
			// A stop with no arrivals object shows fixed text instead of an empty list of times.
			String times = stop.arrivals == null ? "No arrivals due" : TextUtils.join(", ", stop.arrivals.getTimes());
			((TextView) row.findViewById(android.R.id.text2)).setText(
				RouteNameUtil.normalize(stop.headsign) + ": " + times);
			return row;
		}

		/**
		 * New arrivals are on screen: show what the load queued for the rider too.
		 */
		@Override
		public void notifyDataSetChanged() {
			super.notifyDataSetChanged();
			// An empty list leaves the header as it was; otherwise the header shows the first
			// row's stop title.
			if (!routeStops.isEmpty()) {
				((TextView) findViewById(R.id.header)).setText(routeStops.get(0).title);
			}
			// Posted on every notify, including notifies with no rows.
			toastHandler.sendEmptyMessage(0);
		}
	}
}
