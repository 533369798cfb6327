package unnamed;

import android.widget.CompoundButton;
import android.widget.Toast;

import org.dravilix.anystop.lametro.uicomponents.IndexCheck;

/**
 * Checkbox listener for favorites. Listens
 * for checks and uncheck, updates favorites
 * manager object.
 *
 */
final class FavRoutesCheckListener implements
    CompoundButton.OnCheckedChangeListener
{
  private FavRoutesAdapter adapter;

  FavRoutesCheckListener(FavRoutesAdapter adapter)
  {
    this.adapter = adapter;
  }

  /**
   * Adds or removes the route from the favorites, unless the change was made while binding the row.
   */
  public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
  {
	  IndexCheck thisCheck = (IndexCheck) buttonView;
	  // Returns early while the adapter binds the row, so no favorite is changed and no toast is
	  // shown.
	  if(thisCheck.suppressListener){return;}
	  int thisIndex = thisCheck.index;
	  // The row index picks the route key, and the key is what gets stored as a favorite.
	  String route = this.adapter.routes.routeKeys.get(thisIndex);
	  if (isChecked)
    {
      FavoritesManager favMgr = FavoritesManager.getInstance();
      favMgr.addFavoriteRoute(route);
      Toast.makeText(this.adapter.routes.context, "Added to Favorites", Toast.LENGTH_SHORT).show();
    }
    else
    {
      FavoritesManager favMgr = FavoritesManager.getInstance();
      favMgr.removeFavoriteRoute(route);
      Toast.makeText(this.adapter.routes.context, "Removed from Favorites", Toast.LENGTH_SHORT).show();
    }
  }
}
