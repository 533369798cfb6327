package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import org.dravilix.anystop.lametro.activities.AgencyRouteDrill;
import org.dravilix.anystop.lametro.activities.AgencyRouteList;
import org.dravilix.anystop.lametro.activities.FavRoutes;

/**
 * Opens AgencyRouteList or AgencyRouteDrill
 * depending on the search mode.
 *
 */
public final class FavRoutesNavHandler extends Handler
{
  private FavRoutes routes;

  public FavRoutesNavHandler(FavRoutes routes)
  {
    this.routes = routes;
  }

  @Override
  public final void handleMessage(Message msg)
  {
    // Mode 2 opens the route list and every other mode opens the drill view, both with
    // request code 0.
    if (AppState.mode == 2)
    {
      Intent arListIntent = new Intent(this.routes.context,
    		  AgencyRouteList.class);
      this.routes.startActivityForResult(arListIntent, 0);
    }
    else
    {
      Intent arListIntent = new Intent(this.routes.context,
    		  AgencyRouteDrill.class);
      this.routes.startActivityForResult(arListIntent, 0);
    }
  }
}
