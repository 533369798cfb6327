/*
 * Handles load failures for the route list: message 0 reports a fetch error and message 1 a parse
 * error, the codes the load thread sends.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import org.dravilix.anystop.lametro.activities.AgencyRouteList;

public final class AgencyRouteListDismissHandler extends Handler
{	private AgencyRouteList list;
	
	public AgencyRouteListDismissHandler(AgencyRouteList list)
	{	this.list = list;
	}

    public final void handleMessage(Message msg)
    {   if (msg.what == 0)
            AgencyRouteList.onFetchError(this.list);
        if (msg.what == 1)
            AgencyRouteList.onParseError(this.list);
		
        // The progress dialog is dismissed for every message, and an exception from dismiss is
        // swallowed.
        try
        {   this.list.progressDialog.dismiss();
        }
        catch (Exception e)
        {   // problem dismissing--nothing we can do
        }
    }
}
