/*
 * Shows the routes that the request client holds when the screen opens. A pressed row stores its
 * index in AppState, then runs the refresh runnable on the UI thread. The handlers are reached by
 * helper classes through the static accessors. The two error helpers differ only in the flag they
 * pass to showError, and both then post to this screen's toast handler.
 */
package org.dravilix.anystop.lametro.activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import org.dravilix.anystop.lametro.R;
import org.dravilix.anystop.lametro.uicomponents.CustomList;

import unnamed.AgencyRouteListAdapter;
import unnamed.AgencyRouteListCancelListener;
import unnamed.AgencyRouteListDialogListener;
import unnamed.AgencyRouteListDismissHandler;
import unnamed.AgencyRouteListOpenHandler;
import unnamed.AgencyRouteListProgressHandler;
import unnamed.AgencyRouteListRefreshRunnable;
import unnamed.AgencyRouteListSearchClickListener;
import unnamed.AgencyRouteListToastHandler;
import unnamed.AppState;
import unnamed.RequestClient;
import unnamed.Route;

/**
 * The routes of the last query; pressing one lists its stops.
 */
public class AgencyRouteList extends CustomList {

	public ArrayList<Route> routeList;
	public ProgressDialog progressDialog;

	private Handler loadHandler;
	private Handler errorHandler;
	private Handler doneHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list);
		// A copy, so the rows and the header below do not change if the client's list changes
		// later.
		routeList = new ArrayList<Route>(RequestClient.getRoutes());
		((TextView) findViewById(R.id.header)).setText(routeList.isEmpty() ? "No routes found" : "Routes");
		findViewById(R.id.search).setOnClickListener(new AgencyRouteListSearchClickListener(this));
		loadHandler = new AgencyRouteListProgressHandler(this);
		errorHandler = new AgencyRouteListDismissHandler(this);
		doneHandler = new AgencyRouteListOpenHandler(this);
		// Replaces the inherited toastHandler with this screen's own, which the error helpers post
		// to.
		toastHandler = new AgencyRouteListToastHandler(this);
		setListAdapter(new AgencyRouteListAdapter(this, this));
	}

	@Override
	protected void onListItemClick(ListView list, View row, int position, long id) {
		AppState.selectedIndex = position;
		// run() is called directly, so it sees the index set just above.
		new AgencyRouteListRefreshRunnable(this).run();
	}

	public static Handler getLoadHandler(AgencyRouteList list) {
		return list.loadHandler;
	}

	public static Handler getErrorHandler(AgencyRouteList list) {
		return list.errorHandler;
	}

	public static Handler getDoneHandler(AgencyRouteList list) {
		return list.doneHandler;
	}

	/**
	 * Passes false as the flag, while onParseError passes true.
	 */
	public static void onFetchError(AgencyRouteList list) {
		showError(list, false,
			new AgencyRouteListCancelListener(list), new AgencyRouteListDialogListener(list));
		list.toastHandler.sendEmptyMessage(0);
	}

	public static void onParseError(AgencyRouteList list) {
		showError(list, true,
			new AgencyRouteListCancelListener(list), new AgencyRouteListDialogListener(list));
		list.toastHandler.sendEmptyMessage(0);
	}
}
