/*
 * Keeps favorites in step with the agency route checkboxes. On each change it takes the
 * IndexCheck's index, reads that QueryParams from the adapter's agencyList.routeList, and adds or
 * removes its route through the FavoritesManager singleton.
 */
package unnamed;

import android.widget.CompoundButton;

import org.dravilix.anystop.lametro.uicomponents.IndexCheck;

/**
 * Check listener for agency list
 *
 */
final class AgencyRouteCheckListener implements
    CompoundButton.OnCheckedChangeListener
{
  private AgencyRouteAdapter adapter;

  AgencyRouteCheckListener(AgencyRouteAdapter adapter)
  {
    this.adapter = adapter;
  }

  public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
  {
    IndexCheck thisCheck = (IndexCheck) buttonView;
    int thisIndex = thisCheck.index;
    // The index was set by AgencyRouteAdapter.getView, so it matches a position in the same
    // routeList.
    QueryParams sdParams = this.adapter.agencyList.routeList.get(thisIndex);
    if (isChecked)
    {
      FavoritesManager favMgr = FavoritesManager.getInstance();
      favMgr.addFavoriteRoute(sdParams.route);
    }
    else
    {
      FavoritesManager favMgr = FavoritesManager.getInstance();
      favMgr.removeFavoriteRoute(sdParams.route);
    }
  }
}
