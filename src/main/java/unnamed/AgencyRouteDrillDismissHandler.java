/*
 * Handles load failures for the route drill: message 0 reports a fetch error and message 1 a parse
 * error, the codes the load thread sends.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import org.dravilix.anystop.lametro.activities.AgencyRouteDrill;

public final class AgencyRouteDrillDismissHandler extends Handler
{	private AgencyRouteDrill drill;
	
	public AgencyRouteDrillDismissHandler(AgencyRouteDrill drill)
	{	this.drill = drill;
	}

    public final void handleMessage(Message msg)
    {   if (msg.what == 0)
            AgencyRouteDrill.onFetchError(this.drill);
        if (msg.what == 1)
            AgencyRouteDrill.onParseError(this.drill);
		
        // The progress dialog is dismissed for every message, and an exception from dismiss is
        // swallowed.
        try
        {   this.drill.progressDialog.dismiss();
        }
        catch (Exception e)
        {   // problem dismissing--nothing we can do
        }
    }
}
