/*
 * Dialog button listener for FavStops that does nothing on click and ignores the activity it is
 * given.
 */
package unnamed;

import android.content.DialogInterface;

import org.dravilix.anystop.lametro.activities.FavStops;

public final class FavStopsNoopClickListener implements DialogInterface.OnClickListener
{
  public FavStopsNoopClickListener(FavStops stops)
  {
  }

  public final void onClick(DialogInterface dialog, int which)
  {
    // dummy implementation
  }
}
