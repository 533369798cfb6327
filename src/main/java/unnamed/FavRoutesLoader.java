/*
 * Worker thread that loads data for the FavRoutes screen, posting a failure code (0 = fetch, 1 =
 * parse) or a success message. In modes other than 2 and 3 it resolves the route key at
 * AppState.selectedIndex and loads that route, from RequestClient in remote mode or through
 * AppState otherwise. In modes 2 and 3 it builds QueryParams from AppState's direction, route and
 * stop and fetches that schedule instead.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.dravilix.anystop.lametro.activities.FavRoutes;

/**
 * Request thread for FavRoutes window. Loads the
 * selected route, or the current stop, and reports
 * the result to FavRoutes.
 *
 */
public final class FavRoutesLoader extends Thread
{
  private FavRoutes routes;

  public FavRoutesLoader(FavRoutes routes)
  {
    this.routes = routes;
  }

  public final void run()
  {
    // Modes 2 and 3 take the stop branch; every other mode loads a whole route.
    if ((AppState.mode != 2) && (AppState.mode != 3))
    {
      Route selectedRoute = null;
      if(AppState.isRemoteMode()){
      	// Routes are indexed by key; if two share a key, the later one in the list wins.
      	HashMap<String,Route> routemap = new HashMap<String,Route>();
      	ArrayList<Route> routes = RequestClient.getRoutes();
      	Iterator<Route> routeIter = routes.iterator();
      	while(routeIter.hasNext()){
      		Route r = routeIter.next();
      		routemap.put(r.key, r);
      	}
      	// get returns null for a key the server did not list, which leads to the failure message 0
      	// below.
      	selectedRoute = routemap.get(this.routes.routeKeys.get(AppState.selectedIndex));
      } else 
      	selectedRoute = AppState.findRoute(this.routes.routeKeys.get(AppState.selectedIndex));
      
      if (selectedRoute != null)
      {
        // The key and short name are stored before the load, so they stay set even if the load
        // then fails.
        AppState.routeKey = selectedRoute.key;
        AppState.routeShortName = selectedRoute.shortName;
        try
        {
          if(AppState.isRemoteMode())
        	  RequestClient.fetchRoute(selectedRoute);
          else
        	  AppState.loadRoute(AppState.agency, selectedRoute.shortName);
        }
        catch (DataFetchException e)
        {
          // return skips the dismiss and the success message below.
          FavRoutes.getFailureHandler(this.routes).sendEmptyMessage(0);
          return;
        }
        catch (DataParseException e)
        {
          FavRoutes.getFailureHandler(this.routes).sendEmptyMessage(1);
          return;
        }
        // The dialog is dismissed from this worker thread, before the success message is posted.
        this.routes.progressDialog.dismiss();
        FavRoutes.getSuccessHandler(this.routes).sendEmptyMessage(0);
      }
      else
      {
        // An unresolved route is reported with the same code 0 as a fetch failure, and the dialog
        // is not dismissed here.
        FavRoutes.getFailureHandler(this.routes).sendEmptyMessage(0);
      }
    }
    else
    {
      try
      {
        // The stop parameters come from AppState; the request client path reads them as the
        // stored query.
        QueryParams sdParams = new QueryParams();
        sdParams.direction = AppState.getDirection();
        sdParams.route = AppState.getRouteId();
        sdParams.stop = AppState.getStopId();
        AppState.queryParams = sdParams;
        
        if (AppState.isRemoteMode())
          RequestClient.fetchQuery();
        else  
        AppState.fetchSchedule(sdParams);
      }
      catch (DataParseException e)
      {
        // Only parse failures are caught in this branch.
        FavRoutes.getFailureHandler(this.routes).sendEmptyMessage(1);
        return;
      }
      this.routes.progressDialog.dismiss();
      FavRoutes.getSuccessHandler(this.routes).sendEmptyMessage(0);
    }
  }
}
