/*
 * Checkbox listener for StopListAdapter rows that adds the row's stop to FavoritesManager or
 * removes it, then confirms with a short toast.
 */
package unnamed;

import android.widget.CompoundButton;
import android.widget.Toast;

import org.dravilix.anystop.lametro.uicomponents.IndexCheck;

final class StopListCheckListener implements CompoundButton.OnCheckedChangeListener {
	
	private StopListAdapter owner;
	
	StopListCheckListener(StopListAdapter adapter){
		this.owner = adapter;
	}
	
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		
		// The adapter sets suppressListener while it checks boxes from saved favorites, so that
		// programmatic change neither re-adds a favorite nor shows a toast.
		if (!((IndexCheck) buttonView).suppressListener){
			RouteStop routeStop; 
			// do this differently for single route case
			if (AppState.isRemoteMode()){
				routeStop = 
					owner.stopList.stopsByKey.get(owner.stopList.labels.get(((IndexCheck) buttonView).index));
			}
			else {
				routeStop = AppState.stopRoutes.get(
						owner.stopList.labels.get(
								((IndexCheck) buttonView).index)).get(0);
			}
			if (isChecked){
				FavoritesManager.getInstance().addFavorite(routeStop);		
				Toast.makeText(owner.stopList.context, "Added to Favorites", Toast.LENGTH_SHORT).show();
			}
			else {
				FavoritesManager.getInstance().removeFavorite(routeStop);	
				Toast.makeText(owner.stopList.context, "Removed from Favorites", Toast.LENGTH_SHORT).show();			
			}
		}
	}
}
