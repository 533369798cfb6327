/*
 * Runnable that asks the drill's load handler to begin a refresh by sending it an empty message 0.
 */
package unnamed;

import android.widget.Toast;

import org.dravilix.anystop.lametro.activities.AgencyRouteDrill;

public final class AgencyRouteDrillRefreshRunnable
	implements Runnable
{	private AgencyRouteDrill drill;

	public AgencyRouteDrillRefreshRunnable(AgencyRouteDrill drill)
	{	this.drill = drill;
	}
	
	/**
	 * If sending throws, a long toast reports a server problem so the exception does not leave
	 * run.
	 */
	public final void run()
	{	try
		{	AgencyRouteDrill.getLoadHandler(this.drill).sendEmptyMessage(0);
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
