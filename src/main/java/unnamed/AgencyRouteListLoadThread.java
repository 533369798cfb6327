/*
 * Loads the stops in the background for the route at AppState.selectedIndex in list.routeList. In
 * remote mode it uses RequestClient.fetchRoute; otherwise it uses AppState.loadRouteStops with the
 * route's short name.
 */
package unnamed;

import org.dravilix.anystop.lametro.activities.AgencyRouteList;

public final class AgencyRouteListLoadThread extends Thread
{	private AgencyRouteList list;
	
	public AgencyRouteListLoadThread(AgencyRouteList list)
	{	this.list = list;
	}
	
	public final void run() 
	{	AppState.routeLongName =
			list.routeList.get(AppState.selectedIndex).longName;
		AppState.routeShortName =
			list.routeList.get(AppState.selectedIndex).shortName;
		
		try
		{	if (AppState.isRemoteMode())
				RequestClient.fetchRoute(
					list.routeList.get(AppState.selectedIndex));
			else
				AppState.loadRouteStops(
					AppState.queryParams,
					list.routeList.get(AppState.selectedIndex).shortName);
		}
		catch (DataFetchException e)
		{	AgencyRouteList.getErrorHandler(this.list).sendEmptyMessage(0);
			// After an error the return skips the dismiss and the done message, so only the error
			// handler runs.
			return;
		}
		catch (DataParseException e)
		{	AgencyRouteList.getErrorHandler(this.list).sendEmptyMessage(1);
			return;
		}
		// Reached only on success: the dialog is closed and the done handler gets message 0.
		this.list.progressDialog.dismiss();
        AgencyRouteList.getDoneHandler(this.list).sendEmptyMessage(0);
    }
}
