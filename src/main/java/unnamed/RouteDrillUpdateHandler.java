package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.Collections;

import org.dravilix.anystop.lametro.activities.RouteDrill;

public final class RouteDrillUpdateHandler extends Handler {

	private RouteDrill activity;
	
	public RouteDrillUpdateHandler(RouteDrill activity){
		this.activity = activity;
	}
	
	// pick up the prediction data and display it
	// (or finish if there is none)
	public final void handleMessage(Message msg)
	{
		if (AppState.isRemoteMode()){
			try {
				ArrayList<RouteStop> stops = 
					(ArrayList<RouteStop>)RequestClient.getPredictions();
				activity.routeStops = stops;
			}
			catch (ClassCastException ex){
				// this means an error
			}
		}
		else {
			activity.routeStops = AppState.routeStops.get(AppState.selectedKey);				
		}
		
		// With no data the screen closes.
		if (activity.routeStops == null){
			activity.context.setResult(Activity.RESULT_OK);
			activity.context.finish();
		}
		else {
			// sort the stops
			Collections.sort(activity.routeStops);
			// refresh display
			activity.adapter.notifyDataSetChanged();
			activity.context.setResult(Activity.RESULT_CANCELED);
		}
	}
}
