/*
 * Starts a prediction refresh for RouteDrill. It shows a non-cancelable progress dialog, stores it
 * on the activity, and starts a RouteDrillLoadThread.
 */
package unnamed;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

import org.dravilix.anystop.lametro.activities.RouteDrill;

public final class RouteDrillRefreshHandler extends Handler {

	private RouteDrill activity;
	
	public RouteDrillRefreshHandler(RouteDrill activity){
		this.activity = activity;
	}
	
	// show progress and load the prediction data in the background
	public final void handleMessage(Message msg)
	{	
		RouteDrillLoadThread routeLoader = new RouteDrillLoadThread(activity);
		// The dialog must be stored before the thread starts, because the thread dismisses
		// activity.progressDialog when it finishes, even after an error.
		activity.progressDialog = ProgressDialog.show(
				activity.context, 
				"Getting Stops", 
				"Contacting the Server:\nRefreshing Predictions", 
				true, false);
		routeLoader.start();
	}
}
