/*
 * On any message, starts RouteDrill for a result with request code 0, and sets the intent's
 * CallingActivity extra to "AgencyRouteDrill".
 */
package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import org.dravilix.anystop.lametro.activities.AgencyRouteDrill;
import org.dravilix.anystop.lametro.activities.RouteDrill;

public final class AgencyRouteDrillOpenHandler extends Handler
{	private AgencyRouteDrill drill;
	
	public AgencyRouteDrillOpenHandler(AgencyRouteDrill drill)
	{	this.drill = drill;
	}

    public final void handleMessage(Message msg)
    {   Intent newIntent = new Intent(this.drill.context, RouteDrill.class);
        newIntent.putExtra("CallingActivity", "AgencyRouteDrill");
    
        this.drill.startActivityForResult(newIntent, 0);
    }    
}
