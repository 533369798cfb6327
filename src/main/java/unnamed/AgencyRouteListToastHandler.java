/*
 * On any message, pops every pending entry from AppState.toastMessages and shows each as a long
 * toast, until none remain.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import org.dravilix.anystop.lametro.activities.AgencyRouteList;

public final class AgencyRouteListToastHandler extends Handler
{	private AgencyRouteList list;
	
	public AgencyRouteListToastHandler(AgencyRouteList list)
	{	this.list = list;
	}
	
    public final void handleMessage(Message msg)
    {	 while (!AppState.toastMessages.empty())
	     {    Toast toaster = 
			  Toast.makeText(this.list.context,
			          AppState.toastMessages.pop(),
			          Toast.LENGTH_LONG);
			  toaster.show();
	     }
    }
}
