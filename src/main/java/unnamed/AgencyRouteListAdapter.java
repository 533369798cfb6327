/*
 * Builds each row of the agency route list from list.routeList. A row shows a formatted route
 * name, a tag saying whether the route has real-time predictions or schedule info, and a
 * favorite-route checkbox. Its AgencyRouteListCheckListener finds the route again through this
 * adapter and the box's index.
 */
package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import org.dravilix.anystop.lametro.R;
import org.dravilix.anystop.lametro.activities.AgencyRouteList;
import org.dravilix.anystop.lametro.uicomponents.IndexCheck;

public final class AgencyRouteListAdapter extends ArrayAdapter
{	private Activity activity;
	
	/**
	 * Holds routeList, which supplies every row's data on bind.
	 */
	final AgencyRouteList list; 
	
	public AgencyRouteListAdapter(AgencyRouteList list,
                                  Activity activity)
    {   super(activity, R.layout.sched, list.routeList);
        this.list = list;
        this.activity = activity;
    }
	
    public final View getView(int position, View convertView, ViewGroup parent)
    {   LayoutInflater inflater = LayoutInflater.from(this.activity);
        // A new row is inflated on every call; convertView is not reused.
        View viewSelect = inflater.inflate(R.layout.sched, null);
        TextView label = (TextView)viewSelect.findViewById(R.id.dir_label);
        TextView subinfo = (TextView)viewSelect.findViewById(R.id.dir_subinfo);
        TextView sched = (TextView)viewSelect.findViewById(R.id.dir_sched);
        
		IndexCheck check = (IndexCheck)viewSelect.findViewById(R.id.favbox);

        AppState.applyTheme(viewSelect);

        check.index = position;
        check.setOnCheckedChangeListener(new AgencyRouteListCheckListener(this));
        
        FavoritesManager favorites = FavoritesManager.getInstance();
        // The route's key is the favorite lookup; raising suppressListener keeps this restore
        // apart from a user's tap.
        check.suppressListener = true;
        check.setChecked(favorites.isFavoriteRoute(
        	list.routeList.get(position).key));
        check.suppressListener = false;
        check.setVisibility(View.VISIBLE);
        
        // Even positions get the selector background, which stripes alternate rows.
        if (position % 2 == 0)
        {   viewSelect.setBackgroundResource(R.drawable.cust_list_selector);
        }

        // The realTime flag picks both the tag text and its colour.
        if (list.routeList.get(position).realTime)
        {   sched.setText("Real Time Predictions");
            sched.setTextColor(0xFF00DD00);
        }
        else
        {   sched.setText("Schedule Info");
            sched.setTextColor(0xFFE0B000);
        }

		// In remote mode every "r_" is removed before trimming, so "r_Gold " becomes "Gold" before
		// formatRouteName; otherwise the name is only trimmed.
		if (AppState.isRemoteMode())
		{	label.setText(
				RouteNameUtil.formatRouteName(
					list.routeList.get(position).longName
						.replace("r_", "").trim()));
		}
		else
		{	label.setText(
				RouteNameUtil.formatRouteName(
					list.routeList.get(position).longName.trim()));
		}
        
        ImageView icon = 
        	(ImageView)viewSelect.findViewById(R.id.icon);
        
        // The sub-info line is hidden and every row uses the rail icon.
        subinfo.setVisibility(View.GONE);
		icon.setImageResource(R.drawable.rail);

        return viewSelect;
    }
}
