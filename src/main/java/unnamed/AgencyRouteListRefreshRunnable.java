/*
 * Runnable that asks the route list's load handler to begin loading by sending it an empty message
 * 0.
 */
package unnamed;

import android.widget.Toast;

import org.dravilix.anystop.lametro.activities.AgencyRouteList;

public final class AgencyRouteListRefreshRunnable
	implements Runnable
{	private AgencyRouteList list;

	public AgencyRouteListRefreshRunnable(AgencyRouteList list)
	{	this.list = list;
	}

	/**
	 * If sending throws, a long toast reports a server problem so the exception does not leave
	 * run.
	 */
	public final void run()
	{	try
		{	AgencyRouteList.getLoadHandler(this.list).sendEmptyMessage(0);
		}
		catch (Exception e)
		{	Toast toaster =
				Toast.makeText(
					this.list.context,
					"There seems to be a problem with the Server at this " +
					"time." +
					"Please try again later!",
					Toast.LENGTH_LONG);
			toaster.show();					
		}
	}
}
