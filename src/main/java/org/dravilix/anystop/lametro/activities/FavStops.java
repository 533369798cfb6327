/*
 * Lists the saved stops, sorted by title when the screen opens. A tap loads the pressed stop's
 * predictions; a long press opens a dialog with remove, list-routes and close choices. The list is
 * the same object as AppState.favoriteStops, so sorting and removing here change the app-wide
 * favorites as well. The pressed index and stop are stored in AppState before any runnable or
 * listener that reads them runs.
 */
package org.dravilix.anystop.lametro.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;

import org.dravilix.anystop.lametro.R;
import org.dravilix.anystop.lametro.uicomponents.CustomList;

import unnamed.AppState;
import unnamed.FavStopsAdapter;
import unnamed.FavStopsDialogCloseListener;
import unnamed.FavStopsDialogDismissListener;
import unnamed.FavStopsDismissHandler;
import unnamed.FavStopsNavHandler;
import unnamed.FavStopsNoopClickListener;
import unnamed.FavStopsRefreshHandler;
import unnamed.FavStopsRefreshListener;
import unnamed.FavStopsRefreshRunnable;
import unnamed.FavStopsRemoveClickListener;
import unnamed.FavStopsSearchClickListener;
import unnamed.FavStopsToastHandler;
import unnamed.RouteStop;

/**
 * The favorite stops. Pressing one shows its predictions; a long press offers to remove it or to
 * list the routes there.
 */
public class FavStops extends CustomList {

	public ArrayList<RouteStop> stopList;
	public ProgressDialog progressDialog;

	private Handler refreshHandler;
	private Handler errorHandler;
	private Handler doneHandler;
	private ArrayAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list);
		// No copy is made: the sort below and removeStopAt reorder and shrink
		// AppState.favoriteStops itself.
		stopList = AppState.favoriteStops;
		// String.compareTo is case-sensitive, so "Zoo" sorts before "apple"; the sort runs again
		// every time the screen is created.
		Collections.sort(stopList, (a, b) -> a.title.compareTo(b.title));
		((TextView) findViewById(R.id.header)).setText(stopList.isEmpty() ? "No favorite stops yet" : "Favorite Stops");
		findViewById(R.id.search).setOnClickListener(new FavStopsSearchClickListener(this));
		refreshHandler = new FavStopsRefreshHandler(this);
		errorHandler = new FavStopsDismissHandler(this);
		doneHandler = new FavStopsNavHandler(this);
		toastHandler = new FavStopsToastHandler(this);
		adapter = new FavStopsAdapter(this, this);
		setListAdapter(adapter);
		getListView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			public boolean onItemLongClick(AdapterView<?> list, View row, int position, long id) {
				AppState.selectedIndex = position;
				// Stored before the dialog opens, so the remove and list-routes listeners act on
				// this row.
				AppState.selectedStop = stopList.get(position);
				new AlertDialog.Builder(FavStops.this).setTitle(AppState.selectedStop.title)
					.setPositiveButton("Remove", new FavStopsRemoveClickListener(FavStops.this))
					.setNeutralButton("List Routes", new FavStopsRefreshListener(FavStops.this))
					.setNegativeButton("Close", new FavStopsDialogCloseListener(FavStops.this)).show();
				// Returning true consumes the long press, so onListItemClick does not also fire.
				return true;
			}
		});
	}

	@Override
	protected void onListItemClick(ListView list, View row, int position, long id) {
		AppState.selectedIndex = position;
		AppState.selectedStop = stopList.get(position);
		// run() is called directly, so the runnable sees the selection stored just above.
		new FavStopsRefreshRunnable(this).run();
	}

	public static Handler getRefreshHandler(FavStops stops) {
		return stops.refreshHandler;
	}

	public static Handler getErrorHandler(FavStops stops) {
		return stops.errorHandler;
	}

	public static Handler getDoneHandler(FavStops stops) {
		return stops.doneHandler;
	}

	/**
	 * index must be a valid row; this removes the stop from AppState's favorites too, because the
	 * list is shared.
	 */
	public static void removeStopAt(FavStops stops, int index) {
		stops.stopList.remove(index);
		stops.adapter.notifyDataSetChanged();
	}

	/**
	 * Passes false as the flag, while onParseError passes true; both then post 0 to the toast
	 * handler.
	 */
	public static void onFetchError(FavStops stops) {
		showError(stops, false, new FavStopsNoopClickListener(stops), new FavStopsDialogDismissListener(stops));
		stops.toastHandler.sendEmptyMessage(0);
	}

	public static void onParseError(FavStops stops) {
		showError(stops, true, new FavStopsNoopClickListener(stops), new FavStopsDialogDismissListener(stops));
		stops.toastHandler.sendEmptyMessage(0);
	}
}
