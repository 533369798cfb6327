/*
 * Loads predictions in the background for the stop at AppState.selectedIndex in drill.stopList. In
 * remote mode it fetches them through RequestClient; otherwise it loads them from AppState with
 * the current query parameters and route short name.
 */
package unnamed;

import org.dravilix.anystop.lametro.activities.AgencyRouteDrill;

public final class AgencyRouteDrillLoadThread extends Thread
{	private AgencyRouteDrill drill;
	
	public AgencyRouteDrillLoadThread(AgencyRouteDrill drill)
	{	this.drill = drill;
	}

	public final void run() 
	{	try
		{	if (AppState.isRemoteMode())
				RequestClient.fetchStop(
					this.drill.stopList.get(AppState.selectedIndex));
			else
				AppState.loadStopPredictions(
					AppState.queryParams,
					AppState.routeShortName,
					this.drill.stopList.get(AppState.selectedIndex).title);
		}
		catch (DataFetchException e)
		{	AgencyRouteDrill.getErrorHandler(this.drill).sendEmptyMessage(0);
			// The return skips the dismiss and the done message below, so after an error only the
			// error handler runs.
			return;
		}
		catch (DataParseException e)
		{	AgencyRouteDrill.getErrorHandler(this.drill).sendEmptyMessage(1);
			return;
		}
		// Reached only on success: the dialog is closed and the done handler gets message 0.
		this.drill.progressDialog.dismiss();
        AgencyRouteDrill.getDoneHandler(this.drill).sendEmptyMessage(0);
    }
}
