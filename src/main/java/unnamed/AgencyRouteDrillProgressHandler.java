/*
 * Starts a stop refresh: on any message it shows a progress dialog for the drill, then starts an
 * AgencyRouteDrillLoadThread.
 */
package unnamed;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

import org.dravilix.anystop.lametro.activities.AgencyRouteDrill;

public final class AgencyRouteDrillProgressHandler extends Handler
{	private AgencyRouteDrill drill;
	
	public AgencyRouteDrillProgressHandler(AgencyRouteDrill drill)
	{	this.drill = drill;
	}

    public final void handleMessage(Message msg)
    {	AgencyRouteDrillLoadThread loadThread =
            new AgencyRouteDrillLoadThread(this.drill);
        // The dialog is stored on drill before the thread starts, because the load thread and the
        // dismiss handler close it through this field; it is indeterminate and cannot be
        // cancelled.
        this.drill.progressDialog = ProgressDialog.show(
        	this.drill.context,
			"Getting Stop",
			"Contacting the Server:\n" +
             "Refreshing Predictions",
			true, 
			false);
		loadThread.start();
    }
}
