package unnamed;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

import org.dravilix.anystop.lametro.activities.FavStops;
import org.dravilix.anystop.lametro.activities.StopsTime;

public final class StopsTimeFavStopsClickListener implements
		View.OnClickListener {

	private StopsTime activity;
	
	public StopsTimeFavStopsClickListener(StopsTime activity){
		this.activity = activity;
	}
	
	public final void onClick(View v) {
		// Mode 4 is set before FavStops starts.
		AppState.mode = 4;
		FavoritesManager favorites = FavoritesManager.getInstance();
		// Copies the favorites into a new list; getFavorites returns a HashSet, so the order
		// is the set's iteration order.
		AppState.favoriteStops = 
				new ArrayList<RouteStop>(favorites.getFavorites());
		Intent intent = new Intent(v.getContext(), FavStops.class);
		activity.startActivityForResult(intent, 0);
	}		
}
