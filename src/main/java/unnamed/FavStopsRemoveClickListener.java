/*
 * Dialog button listener that deletes the favorite at AppState.selectedIndex. It first removes
 * that stop from FavoritesManager, then removes it from the screen's list through
 * FavStops.removeStopAt.
 */
package unnamed;

import android.content.DialogInterface;

import org.dravilix.anystop.lametro.activities.FavStops;

public final class FavStopsRemoveClickListener
	implements DialogInterface.OnClickListener
{	private FavStops stops;

	public FavStopsRemoveClickListener(FavStops stops)
	{	this.stops = stops;			
	}

    public final void onClick(DialogInterface dialog, int whichButton)
    {   FavoritesManager favorites = FavoritesManager.getInstance();
    	favorites.removeFavorite(stops.stopList.get(
    		AppState.selectedIndex));
    	FavStops.removeStopAt(stops, AppState.selectedIndex);
    }
}
