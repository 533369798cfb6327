/*
 * On any message, shows a "Getting Stop" progress dialog on the FavStops activity and starts a
 * FavStopsLoadThread for it. If the thread fails to start, a server-problem toast is shown
 * instead.
 */
package unnamed;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import org.dravilix.anystop.lametro.activities.FavStops;

public final class FavStopsRefreshHandler
    extends Handler
{
  private FavStops stops;

  public FavStopsRefreshHandler(FavStops stops)
  {
    this.stops = stops;
  }

  public final void handleMessage(Message msg)
  {
    FavStopsLoadThread loadThread = new FavStopsLoadThread(
        this.stops);
    
    // Both branches show the same title and text, and either one assigns progressDialog before the
    // thread starts.
    if ((AppState.mode != 2) && (AppState.mode != 3)){
      this.stops.progressDialog = ProgressDialog.show(
    		  this.stops.context, "Getting Stop", "Contacting the Server:\nRefreshing Predictions",
          true, false);
    }
    else{
      this.stops.progressDialog = ProgressDialog.show(
    		  this.stops.context, "Getting Stop", "Contacting the Server:\nRefreshing Predictions",
          true,
          false);
    }
    // A failure to start only shows the toast; the progress dialog opened above stays on screen.
    try
    {
      loadThread.start();
    }
    catch (Exception e)
    {
      Toast.makeText(
    		  this.stops.context,
          "There seems to be a problem with the Server at this time.Please try again later!",
          Toast.LENGTH_LONG).show();
    }
  }
}
