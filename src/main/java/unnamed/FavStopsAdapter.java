/*
 * Builds each row of the favorite stops list from stops.stopList. A row shows the stop title, a
 * direction line when not in remote mode, and a checkbox. Its FavStopsAdapterCheckListener finds
 * the stop again through this adapter's stops field and the box's index.
 */
package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import org.dravilix.anystop.lametro.R;
import org.dravilix.anystop.lametro.activities.FavStops;
import org.dravilix.anystop.lametro.uicomponents.IndexCheck;

public final class FavStopsAdapter extends ArrayAdapter
{	private Activity activity;

	/**
	 * Holds stopList, which the check listener also reads by row index.
	 */
	final FavStops stops;
	
	public FavStopsAdapter(FavStops stops,
                           Activity activity)
    {   super(activity, R.layout.check_sched, stops.stopList);
        this.stops = stops;
        this.activity = activity;
    }

    public final View getView(int position, View convertView, ViewGroup parent)
    {   LayoutInflater inflater = LayoutInflater.from(this.activity);
        // A new row is inflated on every call; convertView is not reused.
        View viewSelect =
                inflater.inflate(R.layout.check_sched, null);
        TextView label = (TextView)viewSelect.findViewById(R.id.dir_label);
        TextView subinfo = (TextView)viewSelect.findViewById(
        	R.id.dir_subinfo);
        IndexCheck check = (IndexCheck)viewSelect.findViewById(R.id.favbox);
        TextView sched = (TextView)viewSelect.findViewById(R.id.dir_sched);

        AppState.applyTheme(viewSelect);

        check.index = position;
        check.setOnCheckedChangeListener(
        	new FavStopsAdapterCheckListener(this));
        
        FavoritesManager favorites = FavoritesManager.getInstance();
        check.suppressListener = true;
        // The checked state comes from FavoritesManager under the key routeId followed by title,
        // the same key form the route drill adapter uses.
        check.setChecked(favorites.isFavorite(
        	stops.stopList.get(position).routeId + 
        	stops.stopList.get(position).title));
        check.suppressListener = false;
        // Even positions get the selector background, which stripes alternate rows.
        if (position % 2 == 0)
            viewSelect.setBackgroundResource(R.drawable.cust_list_selector);

        // The tag's text and colour follow the scheduled flag, but the view is hidden right after,
        // so the tag is not displayed.
        if (! AppState.isScheduled())
        {   sched.setText("Real Time Predictions");
            sched.setTextColor(0xFF009900);
        }
        else
        {   sched.setText("Scheduled Arrivals");
            sched.setTextColor(0xFFE0B000);
        }
        sched.setVisibility(View.GONE);

        label.setText(stops.stopList.get(position).title);

        // Outside remote mode the headsign is normalized, formatted as a direction and shown after
        // "Direction: "; in remote mode subinfo is left as inflated.
        if (! AppState.isRemoteMode())
        {	subinfo.setText("Direction: " +
				RouteNameUtil.formatDirection(
					RouteNameUtil.normalize(
						stops.stopList.get(position).headsign)));
        }
        return viewSelect;
    }
}
