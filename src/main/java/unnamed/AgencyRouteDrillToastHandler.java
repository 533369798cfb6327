/*
 * On any message, pops every pending entry from AppState.toastMessages and shows each one as a
 * long toast, until the collection is empty.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import org.dravilix.anystop.lametro.activities.AgencyRouteDrill;

public final class AgencyRouteDrillToastHandler extends Handler
{   private AgencyRouteDrill drill;

    public AgencyRouteDrillToastHandler(AgencyRouteDrill drill)
    {   this.drill = drill;
    }

    public final void handleMessage(Message msg)
    {	 while (!AppState.toastMessages.empty())
	     {    Toast toaster = 
			  Toast.makeText(this.drill.context,
			          AppState.toastMessages.pop(),
			          Toast.LENGTH_LONG);
			  toaster.show();
	     }
    }
}
