/*
 * Runnable that opens the StopMap activity from the route drill's context; it is started without a
 * result and with no extras.
 */
package unnamed;

import android.content.Intent;

import org.dravilix.anystop.lametro.activities.RouteDrill;
import org.dravilix.anystop.lametro.map.StopMap;

public final class RouteDrillStopMapRunnable
	implements Runnable
{	private RouteDrill drill;

	public RouteDrillStopMapRunnable(RouteDrill drill)
	{	this.drill = drill;
	}

	public final void run()
	{	Intent mapIntent = new Intent(this.drill.context,
									  StopMap.class);			
	    this.drill.startActivity(mapIntent);
	}
}
