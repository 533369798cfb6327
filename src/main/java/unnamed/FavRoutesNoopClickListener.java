/*
 * Dialog button listener for FavRoutes that does nothing on click; the constructor keeps no
 * reference to the activity.
 */
package unnamed;

import android.content.DialogInterface;

import org.dravilix.anystop.lametro.activities.FavRoutes;

/**
 * Noop click listener for
 * FavRoutes 
 *
 */
public final class FavRoutesNoopClickListener implements DialogInterface.OnClickListener
{
  public FavRoutesNoopClickListener(FavRoutes routes)
  {
  }

  public final void onClick(DialogInterface dialog, int which)
  {
    // dummy implementation
  }

}
