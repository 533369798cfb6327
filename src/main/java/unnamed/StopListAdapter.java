package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashSet;

import org.dravilix.anystop.lametro.R;
import org.dravilix.anystop.lametro.activities.StopList;
import org.dravilix.anystop.lametro.uicomponents.IndexCheck;

/**
 * Rows come from stopList.labels; each label keys stopsByKey in single-stop mode, otherwise
 * AppState.stopRoutes.
 */
public final class StopListAdapter extends ArrayAdapter<String> {
	final StopList stopList;
	private StopList activity;
	
	/**
	 * stopList supplies the data; activity supplies the inflater context and receives the route
	 * flags.
	 */
	public StopListAdapter(StopList stopList, StopList activity) {
		super(activity, R.layout.check_sched, stopList.labels);
		this.stopList = stopList;
		this.activity = activity;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {

		// A new row is inflated on every call, so all row state below starts from the layout.
		View view = LayoutInflater.from(activity).inflate(
				R.layout.check_sched, null);
		TextView label = (TextView) view
				.findViewById(R.id.dir_label);
		TextView subinfo = (TextView) view
				.findViewById(R.id.dir_subinfo);
		IndexCheck checkBox = (IndexCheck)view
				.findViewById(R.id.favbox);
		TextView scheduleText = (TextView)view
				.findViewById(R.id.dir_sched);
		
		AppState.applyTheme(view);			
		
		// Lets StopListCheckListener find this row's stop.
		checkBox.index = position;
		checkBox.setOnCheckedChangeListener(new StopListCheckListener(this));
		// check whether this stop is a 'favorite'
		// if so, set check to true
		FavoritesManager faves = FavoritesManager.getInstance();
		// Must stay set until after setChecked, or restoring the saved state would fire the
		// listener and add or remove a favorite.
		checkBox.suppressListener = true;
		// do this differently for single route case
		if (AppState.isRemoteMode()){
			RouteStop check = 
				stopList.stopsByKey.get(stopList.labels.get(position));
			// The favorite key is the route id followed by the row label, the stop title.
			checkBox.setChecked(
				faves.isFavorite(
					check.routeId + 
					stopList.labels.get(position)));		
		}
		else {
			// use the first RouteStop to check favorites
			RouteStop check = AppState.stopRoutes.get(
					stopList.labels.get(position)).get(0);
			checkBox.setChecked(
					faves.isFavorite(
							check.routeId + 
							stopList.labels.get(position)));					
		}
		checkBox.suppressListener = false;
			
		// iterate through all routes for this stop
		// add these to the "subinfo" field
		StringBuilder routeString = new StringBuilder("Routes Served: ");
		boolean first = true;
		boolean hasTruncatedList = false;
		boolean hasFullRouteList = false;
		// if we have a single stop, just pull up the label
		if (AppState.isRemoteMode()){
			// The prefix is stripped for display, so "r_720" shows as "720".
			routeString.append(
					stopList.stopsByKey.get(stopList.labels.get(position))
											.routeName.replace("r_", ""));
			hasFullRouteList = true;
		}
		// otherwise, go through all of the routes and append
		// (as long as they aren't already listed)
		else {
			ArrayList<RouteStop> stops = 
				AppState.stopRoutes.get(stopList.labels.get(position));
			// this lets us quickly avoid duplicates
			HashSet<String> routeSet = new HashSet<String>();
			// Routes are compared by short name; names A, B, A give "Routes Served: A, B".
			for (RouteStop stop: stops){
				// don't repeat the same route twice
				if (! routeSet.contains(RouteNameUtil.shortName(stop.routeName))){
					if(first){
						first = false;
					}
					else {
						routeString.append(", ");
					}
					routeString.append(RouteNameUtil.shortName(stop.routeName));
					routeSet.add(RouteNameUtil.shortName(stop.routeName));
				}	
				if (AppState.isFullRouteList()){
					hasFullRouteList = true;
				}
				else {
					hasTruncatedList = true;
				}
			}					
		}

		// stripe every other row
		if (position % 2 == 0){
			view.setBackgroundResource(R.drawable.cust_list_selector);						
		}
	
		// pass up some flags if we're examining the first stop on the list
		if (position == 0){
			activity.setRouteFlags(hasFullRouteList, hasTruncatedList);			
		}
		
		// display "Nearest Stop" if we've got that flag
		if ((AppState.isRemoteMode() && position == 0) ||
				(! AppState.isRemoteMode() && position == stopList.nearestIndex)){
			scheduleText.setText("Nearest Stop");
			scheduleText.setTextColor(0xFF009900);
		}
		else {
			// Since rows are never reused, hiding the text here never needs undoing.
			scheduleText.setVisibility(View.GONE);
		}
		
		
		
		// top panel of row gets the stop label
		label.setText(stopList.labels.get(position));
		
		// bottom panel of row contains routes served
		subinfo.setText(routeString.toString());			
		return view;
	}
}
