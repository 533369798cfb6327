/*
 * The launcher. It initialises AppState, asks for location permission, wires each button to its
 * listener and starts both the location updates and a data-loading thread. The load, result and
 * update handlers are reached by helper classes through the static accessors. refreshDisplay turns
 * the client's route list into a result message: 0 when there are routes, 1 when there are none.
 * Returning to this screen resets the shared request state.
 */
package org.dravilix.anystop.lametro.activities;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import org.dravilix.anystop.lametro.R;
import org.dravilix.anystop.lametro.datacomponents.LocationGetter;

import unnamed.AppState;
import unnamed.RequestClient;
import unnamed.StopsTimeDataThread;
import unnamed.StopsTimeFavClickListener;
import unnamed.StopsTimeFavStopsClickListener;
import unnamed.StopsTimeLoadHandler;
import unnamed.StopsTimeMapClickListener;
import unnamed.StopsTimeNearbyClickListener;
import unnamed.StopsTimeResultHandler;
import unnamed.StopsTimeUpdateHandler;

/**
 * The launcher: routes near the device, the favorite routes and stops, the map, and the agency's
 * routes.
 */
public class StopsTime extends Activity {

	private Handler loadHandler;
	private Handler resultHandler;
	private Handler updateHandler;
	private ProgressDialog agencyDialog;
	private LocationGetter locationGetter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs before the layout is set and before any handler or listener below is created.
		AppState.init(this);
		setContentView(R.layout.stops_time);
		// Runtime permission requests exist only from API 23. The answer is not handled here;
		// LocationGetter skips any provider that throws SecurityException.
		if (Build.VERSION.SDK_INT >= 23) {
			requestPermissions(new String[] {Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION}, 0);
		}
		loadHandler = new StopsTimeLoadHandler(this);
		resultHandler = new StopsTimeResultHandler(this);
		updateHandler = new StopsTimeUpdateHandler(this);
		findViewById(R.id.nearby).setOnClickListener(new StopsTimeNearbyClickListener(this));
		findViewById(R.id.fav_routes).setOnClickListener(new StopsTimeFavClickListener(this));
		findViewById(R.id.fav_stops).setOnClickListener(new StopsTimeFavStopsClickListener(this));
		findViewById(R.id.map).setOnClickListener(new StopsTimeMapClickListener(this));
		findViewById(R.id.agency).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(StopsTime.this, AgencyList.class));
			}
		});
		locationGetter = new LocationGetter(this);
		// Started in onCreate and stopped only in onDestroy, so fixes keep arriving while other
		// screens are on top.
		locationGetter.start();
		new StopsTimeDataThread(this).start();
	}

	/**
	 * Home again: the next search starts with nothing picked.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to this screen, not only the first time it opens.
		AppState.resetRequest();
	}

	@Override
	protected void onDestroy() {
		locationGetter.stop();
		super.onDestroy();
	}

	public static Context getContext(StopsTime activity) {
		return activity;
	}

	public static Handler getHandler(StopsTime activity) {
		return activity.loadHandler;
	}

	public static Handler getResultHandler(StopsTime activity) {
		return activity.resultHandler;
	}

	public static Handler getUpdateHandler(StopsTime activity) {
		return activity.updateHandler;
	}

	public static ProgressDialog getAgencyDialog(StopsTime activity) {
		return activity.agencyDialog;
	}

	/**
	 * This class never sets agencyDialog itself; other code stores it and reads it through these
	 * two helpers.
	 */
	public static void setAgencyDialog(StopsTime activity, ProgressDialog dialog) {
		activity.agencyDialog = dialog;
	}

	/**
	 * The routes have loaded: show them, or say that none were found.
	 */
	public static void refreshDisplay(StopsTime activity) {
		// No routes leads to message 1 through clearDisplay; otherwise message 0 is sent.
		if (RequestClient.getRoutes().isEmpty()) {
			clearDisplay(activity);
		} else {
			activity.resultHandler.sendEmptyMessage(0);
		}
	}

	public static void clearDisplay(StopsTime activity) {
		activity.resultHandler.sendEmptyMessage(1);
	}
}
