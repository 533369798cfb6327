/*
 * Click listener for the route drill's refresh control. Each click sends message 0 to RouteDrill's
 * load handler; if sending throws, a long toast reports a server problem instead.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import org.dravilix.anystop.lametro.activities.RouteDrill;

public final class RouteDrillRefreshClickListener
	implements View.OnClickListener
{	private RouteDrill drill;

	public RouteDrillRefreshClickListener(RouteDrill drill)
	{	this.drill = drill;
	}

	public final void onClick(View view)
	{	try
		{	RouteDrill.getLoadHandler(this.drill).sendEmptyMessage(0);
		}
		catch (Exception e)
		{	Toast toaster =
				Toast.makeText(
					this.drill.context,
					"There seems to be a problem with the Server at this " +
					"time." +
					"Please try again later!",
					Toast.LENGTH_LONG);
			toaster.show();					
		}
	}
}
