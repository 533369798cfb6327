/*
 * Keeps favorites in step with a favorite stop's checkbox: it finds the stop in the adapter's
 * stops.stopList by index, then adds it to FavoritesManager when checked or removes it when
 * unchecked. No toast is shown.
 */
package unnamed;

import android.widget.CompoundButton;

import org.dravilix.anystop.lametro.uicomponents.IndexCheck;

final class FavStopsAdapterCheckListener
	implements CompoundButton.OnCheckedChangeListener
{	private FavStopsAdapter adapter;

	FavStopsAdapterCheckListener(FavStopsAdapter adapter)
	{	this.adapter = adapter;
	}

	public final void onCheckedChanged(CompoundButton buttonView,
		                               boolean isChecked)		
	{	IndexCheck check = (IndexCheck)buttonView;
		// check.index, set by the adapter, maps the box back to its stop in the list.
		RouteStop stop =
			this.adapter.stops.stopList.get(check.index);

        if (isChecked)
        {   FavoritesManager.getInstance().addFavorite(stop);
        }
        else
        {   FavoritesManager.getInstance().removeFavorite(stop);
        }
	}
}
