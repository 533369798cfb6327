/*
 * Shows each pending entry of AppState.toastMessages as a long toast in the FavRoutes context when
 * any message arrives; the message contents are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import org.dravilix.anystop.lametro.activities.FavRoutes;

/**
 * Shows every queued message as a toast.
 *
 */
public final class FavRoutesToastHandler extends Handler
{
  private FavRoutes routes;

  public FavRoutesToastHandler(FavRoutes routes)
  {
    this.routes = routes;
  }

  @Override
  public final void handleMessage(Message msg)
  {
    // Each entry is popped as it is shown, so the collection is empty once this loop ends.
    while (!AppState.toastMessages.empty())
    {
      Toast.makeText(this.routes.context, AppState.toastMessages.pop(),
          Toast.LENGTH_LONG).show();
    }
  }
}
