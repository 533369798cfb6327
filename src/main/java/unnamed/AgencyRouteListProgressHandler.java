/*
 * Starts a route load: on any message it shows a progress dialog for the list, then starts an
 * AgencyRouteListLoadThread.
 */
package unnamed;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

import org.dravilix.anystop.lametro.activities.AgencyRouteList;

public final class AgencyRouteListProgressHandler extends Handler
{	private AgencyRouteList list;

	public AgencyRouteListProgressHandler(AgencyRouteList list)
	{	this.list = list;
	}

    public final void handleMessage(Message msg)
    {	AgencyRouteListLoadThread loadThread =
            new AgencyRouteListLoadThread(this.list);
        // The dialog is stored on list before the thread starts, because the load thread and the
        // dismiss handler close it through this field; it cannot be cancelled.
        this.list.progressDialog = ProgressDialog.show(
        	this.list.context,
			"Getting Agency Routes",
			"Contacting the Server:\nGetting Stops for Route",
			true, 
			false);
		loadThread.start();
    }
}
