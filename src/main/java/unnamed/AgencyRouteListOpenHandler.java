/*
 * On any message, starts the AgencyRouteDrill activity for a result with request code 0. The
 * message's contents are ignored and no extras are added.
 */
package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import org.dravilix.anystop.lametro.activities.AgencyRouteDrill;
import org.dravilix.anystop.lametro.activities.AgencyRouteList;

public final class AgencyRouteListOpenHandler extends Handler
{	private AgencyRouteList list;
	
	public AgencyRouteListOpenHandler(AgencyRouteList list)
	{	this.list = list;
	}
	
    public final void handleMessage(Message msg)
    {   Intent newIntent =
            new Intent(this.list.context, AgencyRouteDrill.class);
        this.list.startActivityForResult(newIntent, 0);
    }
}
