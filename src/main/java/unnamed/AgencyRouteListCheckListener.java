/*
 * Turns taps on a route row's favorite checkbox into adding or removing that route's key in
 * FavoritesManager, with a short toast that confirms the change.
 */
package unnamed;

import android.widget.CompoundButton;
import android.widget.Toast;

import org.dravilix.anystop.lametro.uicomponents.IndexCheck;

final class AgencyRouteListCheckListener implements
		CompoundButton.OnCheckedChangeListener {
	
	/**
	 * The adapter whose list supplies both the route picked by index and the context for the
	 * toasts.
	 */
	private AgencyRouteListAdapter owner;
	
	AgencyRouteListCheckListener(AgencyRouteListAdapter adapter){
		this.owner = adapter;
	}
	
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		
		// Changes made while suppressListener is set are not passed on, so only user taps add or
		// remove favorites.
		if (!((IndexCheck) buttonView).suppressListener){
			// The checkbox index is the row position, used to pick the route from the owner's
			// list.
			Route route = owner.list.routeList.get(((IndexCheck) buttonView).index);
			// isChecked is the box's new state, so checking adds and unchecking removes; repeating
			// either only rewrites the same key.
			if (isChecked){
				FavoritesManager.getInstance().addFavoriteRoute(route.key);		
				Toast.makeText(owner.list.context, "Added to Favorites", Toast.LENGTH_SHORT).show();
			}
			else {
				FavoritesManager.getInstance().removeFavoriteRoute(route.key);
				Toast.makeText(owner.list.context, "Removed from Favorites", Toast.LENGTH_SHORT).show();			
			}		
		}
	}
}
