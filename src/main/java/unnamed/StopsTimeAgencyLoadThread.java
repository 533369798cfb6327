/*
 * Background agency load for StopsTime that runs only when AppState.mode is 2 or 3. It builds
 * QueryParams from AppState's stop, route and direction, then fetches through RequestClient in
 * remote mode or through AppState.fetch otherwise.
 */
package unnamed;

import org.dravilix.anystop.lametro.activities.StopsTime;

public final class StopsTimeAgencyLoadThread extends Thread {

	private StopsTime activity;
	
	public StopsTimeAgencyLoadThread(StopsTime activity){
		this.activity = activity;
	}
	
	public final void run() {
		if (AppState.mode == 2 ||
				AppState.mode == 3){
			try {
				QueryParams queryParams = new QueryParams();
				queryParams.stopId = AppState.getStopId();
				queryParams.routeId = AppState.getRouteId();
				queryParams.direction = AppState.getDirection();
				AppState.queryParams = queryParams;
				
				// handle stops or routes
				if (AppState.isRemoteMode()){					
					RequestClient.requestStops();
				}
				else{
					AppState.fetch(queryParams);
				}
			}
			catch (DataParseException ex){
				StopsTime.getAgencyDialog(activity).dismiss();
				StopsTime.getResultHandler(activity).sendEmptyMessage(1);
				return;
			}
			catch (Exception ex){
				StopsTime.getAgencyDialog(activity).dismiss();
				StopsTime.getResultHandler(activity).sendEmptyMessage(1);
				return;
			}
			// On success the update handler gets what 0, which redraws the StopsTime display.
			StopsTime.getAgencyDialog(activity).dismiss();
			StopsTime.getUpdateHandler(activity).sendEmptyMessage(0);
		}		
	}
}
