package unnamed;

import android.view.View;

import org.dravilix.anystop.lametro.activities.FavStops;

/**
 * Click listener that opens the search for FavStops.
 *
 */
public final class FavStopsSearchClickListener implements View.OnClickListener
{
  private FavStops stops;

  public FavStopsSearchClickListener(FavStops stops)
  {
    this.stops = stops;
  }

  public final void onClick(View view)
  {
	// Any click opens the activity's search, the same as the search key.
	this.stops.onSearchRequested();
  }
}
