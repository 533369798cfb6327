package unnamed;

import android.content.DialogInterface;

import org.dravilix.anystop.lametro.activities.FavRoutes;

/**
 * Noop click listener two for 
 * FavRoutes 
 *
 */
public final class FavRoutesNoopClickListenerTwo implements DialogInterface.OnClickListener
{
  /**
   * A second do-nothing button listener; the FavRoutes argument is not kept.
   */
  public FavRoutesNoopClickListenerTwo(FavRoutes routes)
  {
  }

  public final void onClick(DialogInterface dialog, int which)
  {
    // dummy implementation
  }

}
