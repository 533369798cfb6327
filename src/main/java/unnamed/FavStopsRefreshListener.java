package unnamed;

import android.content.DialogInterface;
import android.widget.Toast;

import org.dravilix.anystop.lametro.activities.FavStops;

public final class FavStopsRefreshListener implements
    DialogInterface.OnClickListener
{
  private FavStops stops;

  public FavStopsRefreshListener(FavStops stops)
  {
    this.stops = stops;
  }

  public final void onClick(DialogInterface dialog, int which)
  {
    /* refresh Favorite Stops */
      AppState.mode = 2;
      try
      {
        // The mode is set to 2 before what 1 is posted to the refresh handler. A failure to post
        // is shown as a server toast.
        FavStops.getRefreshHandler(this.stops).sendEmptyMessage(1);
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
