/*
 * Builds each row of the route drill's stop list from drill.stopList. A row shows the stop title,
 * its normalized headsign followed by one arrival time per line, a favorite checkbox and a
 * nearest-stop marker. Each checkbox gets an AgencyRouteDrillCheckListener, which finds its stop
 * again through this adapter's drill field and the box's index.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Iterator;

import org.dravilix.anystop.lametro.R;
import org.dravilix.anystop.lametro.activities.AgencyRouteDrill;
import org.dravilix.anystop.lametro.uicomponents.IndexCheck;

public final class AgencyRouteDrillAdapter extends ArrayAdapter
{	private AgencyRouteDrill activity;

	/**
	 * Holds the stop list and nearestIndex read on every bind; the check listener also reads stops
	 * through this field.
	 */
	final AgencyRouteDrill drill; 
	
	public AgencyRouteDrillAdapter(AgencyRouteDrill drill,
								   AgencyRouteDrill activity) 
    {   super(activity,
			  R.layout.check_sched,
              drill.stopList);
        this.drill = drill;
        this.activity = activity;
    }

    public final View getView(int position, View convertView, ViewGroup parent)
    {   LayoutInflater inflater = LayoutInflater.from(this.activity);
        // A new row is inflated on every call and convertView is not reused, so each row gets
        // fresh widgets and a fresh listener.
        View viewSelect = inflater.inflate(R.layout.check_sched, null);
        TextView label = (TextView)viewSelect.findViewById(R.id.dir_label);
        TextView subinfo = (TextView)viewSelect.findViewById(R.id.dir_subinfo);
        TextView sched = (TextView)viewSelect.findViewById(R.id.dir_sched);
        
		IndexCheck check = (IndexCheck)viewSelect.findViewById(R.id.favbox);

        AppState.applyTheme(viewSelect);

        check.index = position;
        check.setOnCheckedChangeListener(
        	new AgencyRouteDrillCheckListener(this));
        
        FavoritesManager favorites = FavoritesManager.getInstance();
        // suppressListener is raised around setChecked so that restoring the saved state does not
        // reach the listener, which would add or remove the favorite and show a toast; the
        // favorite key is routeId followed by title.
        check.suppressListener = true;
        check.setChecked(favorites.isFavorite(
        	drill.stopList.get(position).routeId +
        	drill.stopList.get(position).title));
        check.suppressListener = false;
        
        // Even positions (0, 2, 4, ...) get the selector background, which stripes alternate rows.
        if (position % 2 == 0)
        {   viewSelect.setBackgroundResource(R.drawable.cust_list_selector);
        }

		StringBuilder convertedInfo =
			new StringBuilder(RouteNameUtil.normalize(
                drill.stopList.get(position).headsign));
		
		// Each time goes on its own line; a newline is added only when the builder already holds
		// text, so an empty headsign with times t1 and t2 gives "t1\nt2" with no blank first line.
		if (drill.stopList.get(position).arrivals != null)
		{	Iterator<String> iter = 
				drill.stopList.get(position)
					.arrivals.getTimes().iterator();
			
			while (iter.hasNext())
			{	String time = iter.next();
				
	            if (convertedInfo.length() > 0)
	            	convertedInfo.append("\n");
	
	            convertedInfo.append(time);
	        }
		}

		// Header mode is set only while binding the first row, and is the inverse of AppState's
		// scheduled flag.
		if (position == 0)
		{   this.activity.setHeaderMode(! AppState.isScheduled());
		}

        // Only the row at drill.nearestIndex shows "Nearest Stop"; every other row hides the sched
        // view.
        if (position != drill.nearestIndex)
        {   sched.setVisibility(View.GONE);
        }
        else
        {   sched.setText("Nearest Stop");
            sched.setTextColor(0xFF009900);
        }

        label.setText(drill.stopList.get(position).title);
        subinfo.setText(convertedInfo.toString());

        ImageView icon =
                (ImageView)viewSelect.findViewById(R.id.icon);
        icon.setImageResource(R.drawable.stop);

        return viewSelect;
    }
}
