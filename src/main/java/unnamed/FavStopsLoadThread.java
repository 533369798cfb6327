/*
 * Loads in the background for the favorite stops screen, taking one of two paths chosen by
 * AppState.mode. In modes 2 and 3 it builds QueryParams from the current stop, route and
 * direction, stores them in AppState.queryParams and runs a query. In any other mode it loads the
 * stop at AppState.selectedIndex. Both paths send failures to the error handler; on success they
 * dismiss the progress dialog and send 0 to the done handler.
 */
package unnamed;

import org.dravilix.anystop.lametro.activities.FavStops;

public final class FavStopsLoadThread extends Thread
{	private FavStops stops;
	
	public FavStopsLoadThread(FavStops stops)
	{	this.stops = stops;
	}

	public final void run()
	{	if (AppState.mode == 2 || 
			AppState.mode == 3)
        {   try
            {   QueryParams params = new QueryParams();
                params.stopName = AppState.currentStopName();
                params.routeName = AppState.currentRouteName();
                params.direction = AppState.getDirection();
                // The params go into AppState before fetching; the remote fetchQuery call takes no
                // arguments, while the local path is given params directly.
                AppState.queryParams = params;
                
                if (AppState.isRemoteMode())
                	RequestClient.fetchQuery();
                else
                	AppState.fetchSchedule(params);
            }
            catch (DataParseException e)
            {   FavStops.getErrorHandler(this.stops).sendEmptyMessage(1);
                // In the query path only parse errors are caught here, and they send code 1.
                return;
            }
            stops.progressDialog.dismiss();
            FavStops.getDoneHandler(this.stops).sendEmptyMessage(0);
        }
        else
        {	try
	        {	if (AppState.isRemoteMode())
	        		RequestClient.fetchStop(stops.stopList.get(
	        			AppState.selectedIndex));
	        	else
	        		AppState.loadStop(stops.stopList.get(
	        			AppState.selectedIndex));
	        }
	        catch (DataFetchException e)
	        {   FavStops.getErrorHandler(this.stops).sendEmptyMessage(0);
	            // A fetch failure sends 0 and a parse failure sends 1; the return skips the
	            // dismiss and the done message.
	            return;
	        }
	        catch (DataParseException e)
	        {   FavStops.getErrorHandler(this.stops).sendEmptyMessage(1);
	            return;
	        }
	        stops.progressDialog.dismiss();
	        FavStops.getDoneHandler(this.stops).sendEmptyMessage(0);
        }
	}
}
