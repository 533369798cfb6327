/*
 * Loads the agency's directions on a background thread behind a progress dialog, then fills the
 * list with them. The worker thread never touches views. On success it hands the result to
 * runOnUiThread, which appends to routeList, refreshes the adapter and closes the dialog. On
 * failure it only posts a code to failureHandler: 0 when fetching fails, 1 when parsing fails. The
 * static accessors and error helpers take the activity as an argument, so the helper classes built
 * in onCreate can reach its handlers.
 */
package org.dravilix.anystop.lametro.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import org.dravilix.anystop.lametro.R;
import org.dravilix.anystop.lametro.uicomponents.CustomList;

import unnamed.AgencyDismissHandler;
import unnamed.AgencyNoopClickListener;
import unnamed.AgencyNoopClickListenerTwo;
import unnamed.AgencyProgressHandler;
import unnamed.AgencyResultHandler;
import unnamed.AgencyRouteAdapter;
import unnamed.AppState;
import unnamed.DataFetchException;
import unnamed.DataParseException;
import unnamed.QueryParams;
import unnamed.ServerPingRunnable;

/**
 * The directions of the agency's routes; pressing one lists its routes.
 */
public class AgencyList extends CustomList {

	/**
	 * Static, so every instance shares it, and it is read again from AppState each time this
	 * screen is created.
	 */
	public static String agencyName;

	/**
	 * Starts empty, so the list shows no rows while the directions load; it is filled on the UI
	 * thread once they arrive.
	 */
	public ArrayList<QueryParams> routeList = new ArrayList<QueryParams>();
	public ProgressDialog progressDialog;

	private Handler startHandler;
	private Handler failureHandler;
	private Handler successHandler;
	private ArrayAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list);
		agencyName = AppState.getAgency();
		((TextView) findViewById(R.id.header)).setText("Routes of " + agencyName);
		findViewById(R.id.search).setVisibility(View.GONE);
		startHandler = new AgencyProgressHandler(this);
		failureHandler = new AgencyDismissHandler(this);
		successHandler = new AgencyResultHandler(this);
		adapter = new AgencyRouteAdapter(this, this);
		setListAdapter(adapter);
		// Indeterminate and not cancelable, so the rider cannot close it; it stays until the
		// success path dismisses it or the failure handler acts.
		progressDialog = ProgressDialog.show(this, "Getting Agency Routes",
			"Contacting the Server:\nDirections of " + agencyName, true, false);
		new Thread() {
			public void run() {
				try {
					// Runs off the UI thread; the result is final so the Runnable below can
					// capture it.
					final ArrayList<QueryParams> directions = AppState.loadDirections();
					runOnUiThread(new Runnable() {
						public void run() {
							routeList.addAll(directions);
							adapter.notifyDataSetChanged();
							progressDialog.dismiss();
						}
					});
				} catch (DataFetchException e) {
					// Only a code is posted here; any dialog change is left to the handler on the
					// UI thread.
					failureHandler.sendEmptyMessage(0);
				} catch (DataParseException e) {
					failureHandler.sendEmptyMessage(1);
				}
			}
		}.start();
	}

	@Override
	protected void onListItemClick(ListView list, View row, int position, long id) {
		// The selection is stored before the runnable runs, so it can read which row was pressed;
		// run() is called directly, so the runnable executes on the UI thread.
		AppState.selectedIndex = position;
		new ServerPingRunnable(this).run();
	}

	public static Context getProgressContext() {
		// AgencyList declares no context field, so this returns the one inherited from CustomList.
		return context;
	}

	public static Handler getStartHandler(AgencyList agencyList) {
		return agencyList.startHandler;
	}

	public static Handler getFailureHandler(AgencyList agencyList) {
		return agencyList.failureHandler;
	}

	public static Handler getSuccessHandler(AgencyList agencyList) {
		return agencyList.successHandler;
	}

	/**
	 * Same as showParseError except that it passes false as the flag; both then post 0 to the
	 * toast handler inherited from CustomList.
	 */
	public static void showFetchError(AgencyList agencyList) {
		showError(agencyList, false,
			new AgencyNoopClickListener(agencyList), new AgencyNoopClickListenerTwo(agencyList));
		agencyList.toastHandler.sendEmptyMessage(0);
	}

	public static void showParseError(AgencyList agencyList) {
		showError(agencyList, true,
			new AgencyNoopClickListener(agencyList), new AgencyNoopClickListenerTwo(agencyList));
		agencyList.toastHandler.sendEmptyMessage(0);
	}
}
