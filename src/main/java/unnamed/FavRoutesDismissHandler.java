/*
 * Message handler for FavRoutes: it shows a fetch error for what 0 or a parse error for what 1,
 * then closes the progress dialog.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import org.dravilix.anystop.lametro.activities.FavRoutes;

public final class FavRoutesDismissHandler extends Handler
{

  private FavRoutes routes;

  public FavRoutesDismissHandler(FavRoutes routes)
  {
    this.routes = routes;
  }

  public final void handleMessage(Message msg)
  {
    // Values other than 0 and 1 show no error and only close the dialog.
    if (msg.what == 0)
    {
    	FavRoutes.showFetchError(this.routes);
    }
    if (msg.what == 1)
    {
    	FavRoutes.showParseError(this.routes);
    }
    try
    {
      this.routes.progressDialog.dismiss();
    }
    catch (Exception e)
    {
      //Ignore if there is no dialog
    }
  }
}
