/*
 * On any message, opens the next screen from favorites: mode 2 starts AgencyRouteList and every
 * other mode starts RouteDrill, each for a result with request code 0.
 */
package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import org.dravilix.anystop.lametro.activities.AgencyRouteList;
import org.dravilix.anystop.lametro.activities.FavStops;
import org.dravilix.anystop.lametro.activities.RouteDrill;

public final class FavStopsNavHandler extends Handler 
{   private FavStops stops;
    
    public FavStopsNavHandler(FavStops act)
    {   this.stops = act;
    }

    public final void handleMessage(Message msg)
    {   if (AppState.mode == 2)
		{	Intent newIntent = new Intent(this.stops.context,
									 	  AgencyRouteList.class);
			stops.startActivityForResult(newIntent, 0);		
		}
		else
		{   Intent newIntent = new Intent(this.stops.context,
										  RouteDrill.class);
			stops.startActivityForResult(newIntent, 0);	
		}	
	}
}
