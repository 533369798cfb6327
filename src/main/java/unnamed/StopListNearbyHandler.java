/*
 * Shows a non-cancelable progress dialog, stores it on the StopList activity and starts a
 * StopListLoadThread. That thread dismisses the dialog and messages the StopList handler when its
 * fetch ends, even after an error.
 */
package unnamed;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

import org.dravilix.anystop.lametro.activities.StopList;

public final class StopListNearbyHandler extends Handler {

	private StopList activity;

	public StopListNearbyHandler(StopList activity){
		this.activity = activity;
	}		

	public final void handleMessage(Message msg)
	{
		StopListLoadThread loadThread = new StopListLoadThread(activity);
		activity.progressDialog = ProgressDialog.show(activity.context, 
				"Getting Stops", "Contacting the Server:\nStops Near Me", true, false);
		loadThread.start();			
	}	
}
