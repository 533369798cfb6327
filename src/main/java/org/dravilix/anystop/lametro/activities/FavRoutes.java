/*
 * Lists the saved route keys. A tap loads the pressed route; a long press opens a dialog with
 * remove, list-routes and cancel choices. The agency's route list is held at creation, and
 * onActivityResult puts it back into RequestClient.routes whenever a started screen returns.
 * Selection passes through AppState's shared fields, which must be set before the runnable or
 * listener that reads them runs.
 */
package org.dravilix.anystop.lametro.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import org.dravilix.anystop.lametro.R;
import org.dravilix.anystop.lametro.uicomponents.CustomList;

import unnamed.AppState;
import unnamed.FavRoutesAdapter;
import unnamed.FavRoutesDismissHandler;
import unnamed.FavRoutesHandler;
import unnamed.FavRoutesLoadRunnable;
import unnamed.FavRoutesNavHandler;
import unnamed.FavRoutesNoopClickListener;
import unnamed.FavRoutesNoopClickListenerTwo;
import unnamed.FavRoutesNoopDialogListener;
import unnamed.FavRoutesRemoveListener;
import unnamed.FavRoutesRetryClickListener;
import unnamed.FavRoutesSearchClickListener;
import unnamed.FavRoutesToastHandler;
import unnamed.FavoritesManager;
import unnamed.RequestClient;
import unnamed.Route;

/**
 * The favorite routes. Pressing one lists its stops; a long press offers to remove it or to list
 * the routes for it.
 */
public class FavRoutes extends CustomList {

	/**
	 * Held as returned by the favorites manager; removeRouteAt changes this same list object in
	 * place.
	 */
	public ArrayList<String> routeKeys;
	public ProgressDialog progressDialog;

	private Handler handler;
	private Handler failureHandler;
	private Handler successHandler;
	private ArrayAdapter adapter;

	/**
	 * The routes the favorites are looked up in, as loaded when this screen opened.
	 */
	private ArrayList<Route> agencyRoutes;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list);
		routeKeys = FavoritesManager.getInstance().getFavoriteRoutes();
		// Keeps a reference, not a copy, so onActivityResult can put this exact list back into the
		// client.
		agencyRoutes = RequestClient.getRoutes();
		((TextView) findViewById(R.id.header)).setText(routeKeys.isEmpty() ? "No favorite routes yet" : "Favorite Routes");
		findViewById(R.id.search).setOnClickListener(new FavRoutesSearchClickListener(this));
		handler = new FavRoutesHandler(this);
		failureHandler = new FavRoutesDismissHandler(this);
		successHandler = new FavRoutesNavHandler(this);
		toastHandler = new FavRoutesToastHandler(this);
		adapter = new FavRoutesAdapter(this, this);
		setListAdapter(adapter);
		getListView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			public boolean onItemLongClick(AdapterView<?> list, View row, int position, long id) {
				AppState.selectedIndex = position;
				// The stop is cleared so nothing that runs later can mistake a stop left over from
				// another screen for this selection.
				AppState.selectedStop = null;
				AppState.routeKey = routeKeys.get(position);
				// Every "r_" in the key is removed for the title: "r_720" becomes "720".
				new AlertDialog.Builder(FavRoutes.this).setTitle(AppState.routeKey.replace("r_", ""))
					.setPositiveButton("Remove", new FavRoutesRemoveListener(FavRoutes.this))
					.setNeutralButton("List Routes", new FavRoutesRetryClickListener(FavRoutes.this))
					.setNegativeButton("Cancel", new FavRoutesNoopDialogListener(FavRoutes.this)).show();
				// Returning true consumes the long press, so onListItemClick does not also fire
				// for it.
				return true;
			}
		});
	}

	@Override
	protected void onListItemClick(ListView list, View row, int position, long id) {
		AppState.selectedIndex = position;
		// run() is called directly on the UI thread after the index is stored.
		new FavRoutesLoadRunnable(this).run();
	}

	/**
	 * Back from a route list: the favorites are looked up in the agency's routes again.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Runs for every request and result code and ignores the returned data.
		RequestClient.routes = agencyRoutes;
	}

	public static Handler getHandler(FavRoutes activity) {
		return activity.handler;
	}

	public static Handler getFailureHandler(FavRoutes activity) {
		return activity.failureHandler;
	}

	public static Handler getSuccessHandler(FavRoutes activity) {
		return activity.successHandler;
	}

	/**
	 * index must be a valid row; notifying the adapter makes the list redraw without that row.
	 */
	public static void removeRouteAt(FavRoutes activity, int index) {
		activity.routeKeys.remove(index);
		activity.adapter.notifyDataSetChanged();
	}

	/**
	 * Passes false as the flag, while showParseError passes true; both then post 0 to this
	 * screen's toast handler.
	 */
	public static void showFetchError(FavRoutes activity) {
		showError(activity, false, new FavRoutesNoopClickListener(activity), new FavRoutesNoopClickListenerTwo(activity));
		activity.toastHandler.sendEmptyMessage(0);
	}

	public static void showParseError(FavRoutes activity) {
		showError(activity, true, new FavRoutesNoopClickListener(activity), new FavRoutesNoopClickListenerTwo(activity));
		activity.toastHandler.sendEmptyMessage(0);
	}
}
