package unnamed;

import android.widget.Toast;

import org.dravilix.anystop.lametro.activities.FavStops;

public final class FavStopsRefreshRunnable implements Runnable
{
  private FavStops stops;

  public FavStopsRefreshRunnable(FavStops stops)
  {
    this.stops = stops;
  }

  public final void run()
  {
    try
    {
      // Sets mode 5 before posting what 0, so the handler and its load thread see the new
      // mode.
      AppState.mode = 5;
      FavStops.getRefreshHandler(this.stops).sendEmptyMessage(0);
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
