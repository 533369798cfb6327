/*
 * Turns the client's result rows into one list entry per stop title. It merges the routes of rows
 * that share a title into a single comma-separated route name. labels keeps the first-seen order
 * of titles, and stopsByKey maps each title to its merged stop. A pressed row stores its index,
 * title and stop in AppState and then posts 0 to nearbyHandler. drillHandler is exposed to helper
 * classes through getHandler.
 */
package org.dravilix.anystop.lametro.activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import org.dravilix.anystop.lametro.R;
import org.dravilix.anystop.lametro.uicomponents.CustomList;

import unnamed.AppState;
import unnamed.RequestClient;
import unnamed.RouteStop;
import unnamed.StopListAdapter;
import unnamed.StopListDrillHandler;
import unnamed.StopListNearbyHandler;

/**
 * The stops near the chosen place, nearest first, with the routes that serve them; pressing one
 * shows its predictions.
 */
public class StopList extends CustomList {

	/**
	 * Stop titles, nearest first.
	 */
	public ArrayList<String> labels = new ArrayList<String>();

	/**
	 * Each title's stop, its route name naming every route there, for real-time mode.
	 */
	public HashMap<String, RouteStop> stopsByKey = new HashMap<String, RouteStop>();

	/**
	 * The labels come nearest first.
	 */
	public int nearestIndex = 0;

	public ProgressDialog progressDialog;

	private Handler drillHandler;
	private Handler nearbyHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list);
		findViewById(R.id.search).setVisibility(View.GONE);
		// The result is cast without a check, so it must hold RouteStop rows; rows that share a
		// title are merged.
		for (RouteStop row : (ArrayList<RouteStop>) RequestClient.getResult()) {
			RouteStop stop = stopsByKey.get(row.title);
			if (stop == null) {
				labels.add(row.title);
				// The first row seen for a title supplies the stop's id, position, route id and
				// headsign; later rows only add route names.
				stop = new RouteStop();
				stop.stopId = row.stopId;
				stop.title = row.title;
				stop.lat = row.lat;
				stop.lon = row.lon;
				stop.routeId = row.routeId;
				stop.routeName = row.routeName;
				stop.headsign = row.headsign;
				stopsByKey.put(row.title, stop);
			} else if (!(", " + stop.routeName + ", ").contains(", " + row.routeName + ", ")) {
				stop.routeName += ", " + row.routeName;
			}
		}
		drillHandler = new StopListDrillHandler(this);
		nearbyHandler = new StopListNearbyHandler(this);
		setListAdapter(new StopListAdapter(this, this));
	}

	@Override
	protected void onListItemClick(ListView list, View row, int position, long id) {
		AppState.selectedIndex = position;
		AppState.selectedKey = labels.get(position);
		AppState.selectedStop = stopsByKey.get(AppState.selectedKey);
		// Posted after the selection is stored, so the handler can read it from AppState.
		nearbyHandler.sendEmptyMessage(0);
	}

	/**
	 * Says whether each row names every route at its stop, or only those among the stops loaded
	 * earlier.
	 */
	public void setRouteFlags(boolean hasFullRouteList, boolean hasTruncatedList) {
		TextView header = (TextView) findViewById(R.id.header);
		// The truncated flag wins over the full one; if both are false, the header keeps whatever
		// it already showed.
		if (hasTruncatedList) {
			header.setText("Offline: the stops and routes loaded earlier");
		} else if (hasFullRouteList) {
			header.setText("Stops near " + AppState.getAddress());
		}
	}

	/**
	 * Returns drillHandler; nearbyHandler is used only inside this class.
	 */
	public static Handler getHandler(StopList activity) {
		return activity.drillHandler;
	}
}
