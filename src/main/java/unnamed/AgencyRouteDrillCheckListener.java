/*
 * Reacts to a stop row's favorite checkbox on the route drill screen. It maps the box back to its
 * stop by check.index in the adapter's drill.stopList, then adds or removes that stop in
 * FavoritesManager and shows a short toast confirming the change.
 */
package unnamed;

import android.widget.CompoundButton;
import android.widget.Toast;

import org.dravilix.anystop.lametro.uicomponents.IndexCheck;

final class AgencyRouteDrillCheckListener
	implements CompoundButton.OnCheckedChangeListener
{	private AgencyRouteDrillAdapter adapter;

	AgencyRouteDrillCheckListener(AgencyRouteDrillAdapter adapter)
	{	this.adapter = adapter;
	}

	public final void onCheckedChanged(CompoundButton buttonView,
		                               boolean isChecked)		
	{	IndexCheck check = (IndexCheck)buttonView;
		
		// Changes made while the adapter binds a row set suppressListener, so they neither touch
		// favorites nor show a toast.
		if (!check.suppressListener)
		{	RouteStop stop =
				this.adapter.drill.stopList.get(check.index);

	        // The new checked state picks the action: checked adds the stop to favorites,
	        // unchecked removes it.
	        if (isChecked)
	        {   FavoritesManager.getInstance().addFavorite(stop);
	            Toast toaster =
	                Toast.makeText(this.adapter.drill.context,
	                	"Added to Favorites",
	                    Toast.LENGTH_SHORT);
	            toaster.show();
	        }
	        else
	        {   FavoritesManager.getInstance().removeFavorite(stop);
	            Toast toaster =
	                Toast.makeText(this.adapter.drill.context,
	                	"Removed from Favorites",
	                    Toast.LENGTH_SHORT);
	            toaster.show();
	        }
		}
	}
}
