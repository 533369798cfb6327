/*
 * Runs one data request off the UI thread, chosen by AppState.mode, and reports the outcome to
 * ChooseMap through its handlers. Modes 2 and 3 fetch a schedule from a QueryParams built out of
 * AppState, while modes 0 (stops) and 1 (routes) query around the static ChooseMap.currentPoint,
 * through RequestClient when AppState.isConnected() is true and AppState.fetchNearby otherwise.
 * Success dismisses the request dialog and sends 0 to the result handler; a parse failure sends 1
 * to the error handler. AppState.mode and currentPoint must be set before the thread starts.
 */
package unnamed;

import android.location.Location;

import java.util.ArrayList;
import java.util.HashMap;

import org.dravilix.anystop.lametro.map.ChooseMap;

/**
 * Spawned thread that fetches the requested data.
 *
 */
public final class DataFetchThread extends Thread {
	
	/**
	 * Reference to ChooseMap.
	 */
	private ChooseMap map;
	
	/**
	 * Constructor. Just initializes instance variables.
	 * @param map
	 * 		Activity context
	 */
	DataFetchThread(ChooseMap map) {
		super();
		this.map = map;
	}

	@Override
	public final void run() {
		
		//If we're in Agency mode, make a query to fetch the list of agencies instead.
		if (AppState.mode == 2 || AppState.mode == 3) {
			
			try {
				QueryParams currentQuery = new QueryParams();
				currentQuery.agency = AppState.getAgency();
				currentQuery.address = AppState.getAddress();
				currentQuery.route = AppState.getRouteId();
				
				// The query is recorded before sending, so it stays as queryParams even when sending
				// fails.
				AppState.queryParams = currentQuery;	
				
				AppState.fetchSchedule(currentQuery);
			} catch (DataParseException e) {
				
				// The early return keeps the dialog dismissal and result message below from
				// running after an error.
				ChooseMap.getErrorHandler(this.map).sendEmptyMessage(1);
				return;
			}
			
			ChooseMap.getRequestDialog(this.map).dismiss();
			ChooseMap.getResultHandler(this.map).sendEmptyMessage(0);
			
		} else {
			
			//Otherwise make a query for stops or routes near the selected point.
			if (AppState.isConnected()) {
				
				if (AppState.mode == 1) {
		    		AppState.resetRequest();
		    		Location pointLocation = new Location("faked");
		    		// GeoPoint stores microdegrees, so a latitudeE6 of 34052235 divided by 1e6
		    		// gives 34.052235 degrees for the Location.
		    		pointLocation.setLatitude(ChooseMap.currentPoint.getLatitudeE6()/1e6);
		    		pointLocation.setLongitude(ChooseMap.currentPoint.getLongitudeE6()/1e6);
		    		
		    		try {
		    			RequestClient.fetchRoutes(pointLocation);
					} catch (DataParseException e) {
						ChooseMap.getErrorHandler(this.map).sendEmptyMessage(1);
						return;
					}
		    		// The routes result comes back as a map; null or one with no keys counts as
		    		// nothing found and goes to the error handler with 0 rather than 1.
		    		HashMap results = (HashMap) RequestClient.getResult();
		    		
					if (results != null && results.keySet().size() != 0) {
						ChooseMap.getRequestDialog(this.map).dismiss();
						ChooseMap.getResultHandler(this.map).sendEmptyMessage(0);
					} else {
						ChooseMap.getErrorHandler(this.map).sendEmptyMessage(0);
					}
		    		
		    	} else if (AppState.mode == 0) {
		    		AppState.resetRequest();
		    		Location pointLocation = new Location("faked");
		    		pointLocation.setLatitude(ChooseMap.currentPoint.getLatitudeE6()/1e6);
		    		pointLocation.setLongitude(ChooseMap.currentPoint.getLongitudeE6()/1e6);

		    		try {
		    			RequestClient.fetchStops(pointLocation);
					} catch (DataParseException e) {
						ChooseMap.getErrorHandler(this.map).sendEmptyMessage(1);
						return;
					}
		    		// The stops result is a list, so emptiness is checked by size instead of key
		    		// count.
		    		ArrayList results = (ArrayList) RequestClient.getResult();
		    		
					if (results != null && results.size() != 0) {
						ChooseMap.getRequestDialog(this.map).dismiss();
						ChooseMap.getResultHandler(this.map).sendEmptyMessage(0);
					} else {
						ChooseMap.getErrorHandler(this.map).sendEmptyMessage(0);
					}
		    	}					
				
			} else {
				
				// Without a connection only modes 0 and 1 are handled; any other mode ends the
				// thread without sending a message.
				if (AppState.mode == 1 || AppState.mode == 0) {

					AppState.resetRequest();
		    		Location pointLocation = new Location("faked");
		    		pointLocation.setLatitude(ChooseMap.currentPoint.getLatitudeE6()/1e6);
		    		pointLocation.setLongitude(ChooseMap.currentPoint.getLongitudeE6()/1e6);
					
		    		try {
						AppState.fetchNearby(pointLocation, AppState.getAddress());
					} catch (DataFetchException e) {
						// A fetch failure reports 0, the same code the connected branch uses for
						// an empty result.
						ChooseMap.getErrorHandler(this.map).sendEmptyMessage(0);
						return;
					} catch (DataParseException e) {
						ChooseMap.getErrorHandler(this.map).sendEmptyMessage(1);
						return;
					}
					ChooseMap.getRequestDialog(this.map).dismiss();
					ChooseMap.getResultHandler(this.map).sendEmptyMessage(0);
				}	
			}
		}
	}
}
