/*
 * Lists a route's stops and marks the stop nearest the last known device position. The stops are
 * copied from the request client once, at creation. The nearest row is found in a single pass over
 * that copy. A pressed row stores its index and stop in AppState before the refresh runnable runs.
 * The handlers are reached by helper classes through the static accessors, and the two error
 * helpers differ only in the flag they pass to showError.
 */
package org.dravilix.anystop.lametro.activities;

import android.app.ProgressDialog;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import org.dravilix.anystop.lametro.R;
import org.dravilix.anystop.lametro.uicomponents.CustomList;

import unnamed.AgencyRouteDrillAdapter;
import unnamed.AgencyRouteDrillCancelListener;
import unnamed.AgencyRouteDrillDialogListener;
import unnamed.AgencyRouteDrillDismissHandler;
import unnamed.AgencyRouteDrillOpenHandler;
import unnamed.AgencyRouteDrillProgressHandler;
import unnamed.AgencyRouteDrillRefreshRunnable;
import unnamed.AgencyRouteDrillToastHandler;
import unnamed.AppState;
import unnamed.DrillSearchClickListener;
import unnamed.GeoUtils;
import unnamed.RequestClient;
import unnamed.RouteStop;

/**
 * The stops of a route with their next arrivals, the one nearest the device marked; pressing one
 * shows its predictions.
 */
public class AgencyRouteDrill extends CustomList {

	/**
	 * A copy made at creation, so later changes to the client's list leave these rows unchanged.
	 */
	public ArrayList<RouteStop> stopList;

	/**
	 * Row of the stop nearest the device, -1 while its position is unknown.
	 */
	public int nearestIndex = -1;

	public ProgressDialog progressDialog;

	private Handler loadHandler;
	private Handler errorHandler;
	private Handler doneHandler;
	private TextView header;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list);
		header = (TextView) findViewById(R.id.header);
		stopList = new ArrayList<RouteStop>(RequestClient.getStops());
		Location here = AppState.lastKnownLocation(this);
		// Starts at the largest double, so the first measured stop always becomes the nearest.
		double nearest = Double.MAX_VALUE;
		// The null check sits in the loop condition, so without a known position the loop never
		// runs and nearestIndex stays -1.
		for (int i = 0; here != null && i < stopList.size(); i++) {
			double distance = GeoUtils.distance(here.getLatitude(), here.getLongitude(),
				stopList.get(i).lat, stopList.get(i).lon);
			// A strict comparison keeps the first of several equally near stops: distances 5, 2, 2
			// give index 1.
			if (distance < nearest) {
				nearest = distance;
				nearestIndex = i;
			}
		}
		findViewById(R.id.search).setOnClickListener(new DrillSearchClickListener(this));
		loadHandler = new AgencyRouteDrillProgressHandler(this);
		errorHandler = new AgencyRouteDrillDismissHandler(this);
		doneHandler = new AgencyRouteDrillOpenHandler(this);
		// Replaces the inherited toastHandler with this screen's own, which the error helpers
		// below post to.
		toastHandler = new AgencyRouteDrillToastHandler(this);
		setListAdapter(new AgencyRouteDrillAdapter(this, this));
	}

	@Override
	protected void onListItemClick(ListView list, View row, int position, long id) {
		AppState.selectedIndex = position;
		// The stop is read from this screen's copy, so it matches the row the rider pressed.
		AppState.selectedStop = stopList.get(position);
		// run() is called directly, so the refresh runs on the UI thread after the selection is
		// stored.
		new AgencyRouteDrillRefreshRunnable(this).run();
	}

	/**
	 * The header says whether the times are predictions or the schedule's.
	 */
	public void setHeaderMode(boolean realTime) {
		header.setText(realTime ? "Real Time Predictions" : "Scheduled Arrivals");
		header.setTextColor(realTime ? 0xFF00DD00 : 0xFFE0B000);
	}

	public static Handler getLoadHandler(AgencyRouteDrill drill) {
		return drill.loadHandler;
	}

	public static Handler getErrorHandler(AgencyRouteDrill drill) {
		return drill.errorHandler;
	}

	public static Handler getDoneHandler(AgencyRouteDrill drill) {
		return drill.doneHandler;
	}

	/**
	 * Passes false as the flag, while onParseError passes true; both then post 0 to this screen's
	 * toast handler.
	 */
	public static void onFetchError(AgencyRouteDrill drill) {
		showError(drill, false,
			new AgencyRouteDrillCancelListener(drill), new AgencyRouteDrillDialogListener(drill));
		drill.toastHandler.sendEmptyMessage(0);
	}

	public static void onParseError(AgencyRouteDrill drill) {
		showError(drill, true,
			new AgencyRouteDrillCancelListener(drill), new AgencyRouteDrillDialogListener(drill));
		drill.toastHandler.sendEmptyMessage(0);
	}
}
