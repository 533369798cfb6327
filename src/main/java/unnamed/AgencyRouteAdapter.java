/*
 * ArrayAdapter over agencyList.routeList that builds one row per QueryParams entry, showing its
 * trimmed direction, a rail icon, a fixed "Schedule Info" title and a favorite checkbox. The
 * checkbox reflects FavoritesManager's state for the entry's route, and a new
 * AgencyRouteCheckListener is attached to it, which uses the stored index to look the route up
 * again.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import org.dravilix.anystop.lametro.R;
import org.dravilix.anystop.lametro.activities.AgencyList;
import org.dravilix.anystop.lametro.uicomponents.IndexCheck;

/**
 * Agency routes adapter; used by AgencyList
 * to display routes in selected agency.
 * 
 *
 */
public final class AgencyRouteAdapter extends ArrayAdapter
{
  final AgencyList agencyList;
  private Activity activity;

  public AgencyRouteAdapter(AgencyList agencyList, Activity res)
  {
    // The same routeList is the backing list, so the row count and the getView lookup by position
    // read one list.
    super(res, R.layout.agency_check_sched, agencyList.routeList);
    this.agencyList = agencyList;
    this.activity = res;
  }

  public final View getView(int position, View convertView, ViewGroup parent)
  {
    LayoutInflater inflater = LayoutInflater.from(this.activity);
    QueryParams sdParams = this.agencyList.routeList.get(position);
    // convertView is not reused, so every call inflates a new row.
    View row = inflater.inflate(R.layout.agency_check_sched, null);
    TextView dirLabel = (TextView) row.findViewById(R.id.dir_label);
    IndexCheck rtFavCheck = (IndexCheck) row.findViewById(R.id.favbox);
    ImageView icon = (ImageView) row.findViewById(R.id.icon);
    TextView dirSubInfo = (TextView) row.findViewById(R.id.dir_subinfo);

    String dirLabelS = sdParams.direction.trim();

    rtFavCheck.index = position;
    rtFavCheck.setOnCheckedChangeListener(new AgencyRouteCheckListener(this));
    FavoritesManager favMgr = FavoritesManager.getInstance();
    // The flag is raised only for the setChecked call that loads the stored favorite state.
    rtFavCheck.suppressListener  = true;
    rtFavCheck.setChecked(favMgr.isFavoriteRoute(sdParams.route));
    rtFavCheck.suppressListener = false;

    TextView dirSchedTitle = (TextView) row.findViewById(R.id.dir_sched);

    // Even positions (0, 2, 4...) get the selector drawable, which replaces the gray color set
    // just before; odd rows keep the layout's background.
    if (position % 2 == 0)
    {
      row.setBackgroundColor(Color.GRAY);
      row.setBackgroundResource(R.drawable.cust_list_selector);
    }

    dirSchedTitle.setText("Schedule Info");
    dirSchedTitle.setTextColor(0xffe0b000);

    String next = null;
    String last = null;

    // No next or last time is known yet, so the row shows none.
    dirSubInfo.setText(next == null ? "" : next + "\n" + last);

    	dirLabel.setText(dirLabelS);

      icon.setImageResource(R.drawable.rail);
    return row;
  }
}
