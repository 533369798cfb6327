package unnamed;

import android.content.DialogInterface;

import org.dravilix.anystop.lametro.activities.FavRoutes;

/**
 * Handles Remove Item click: removes the
 * selected item from the list and from
 * the favorites.
 *
 */
public final class FavRoutesRemoveListener implements
    DialogInterface.OnClickListener
{
  private FavRoutes routes;

  public FavRoutesRemoveListener(FavRoutes routes)
  {
    this.routes = routes;
  }

  public final void onClick(DialogInterface dialog, int which)
  {
	// Both removals key off the shared AppState.selectedIndex.
    FavoritesManager.getInstance().removeFavoriteRoute(this.routes.routeKeys.get(AppState.selectedIndex));
	FavRoutes.removeRouteAt(this.routes, AppState.selectedIndex);
  }
}
