/*
 * Shows the stop in AppState.selectedStop on a map. onCreate reads that stop, so it must be set
 * before this screen starts. It puts one marker with the stop's title and headsign at the stop's
 * position, centres the map there and wires the finish button.
 */
package org.dravilix.anystop.lametro.map;

import android.app.Activity;
import android.os.Bundle;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapView;
import com.google.android.maps.OverlayItem;

import org.dravilix.anystop.lametro.R;

import unnamed.AppState;
import unnamed.FinishMapClickListener;
import unnamed.MarkerOverlay;
import unnamed.RouteStop;

/**
 * A map with the picked stop on it.
 */
public class StopMap extends MapActivity {

	public static Activity activity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Kept in a static field so code outside this screen can reach it while it runs.
		activity = this;
		setContentView(R.layout.stop_map);
		RouteStop stop = AppState.selectedStop;
		setTitle(stop.title);
		// GeoPoint takes whole microdegrees, so a latitude of 34.05 becomes 34050000.
		GeoPoint point = new GeoPoint((int) (stop.lat * 1e6), (int) (stop.lon * 1e6));
		MarkerOverlay stopOverlay = new MarkerOverlay(getResources().getDrawable(R.drawable.stop));
		stopOverlay.addOverlayItem(new OverlayItem(point, stop.title, stop.headsign));
		MapView mapView = (MapView) findViewById(R.id.mapview);
		mapView.getOverlays().add(stopOverlay);
		mapView.getController().setCenter(point);
		findViewById(R.id.finish).setOnClickListener(new FinishMapClickListener(this));
	}

	/**
	 * MapActivity requires this answer; false reports that no route is drawn on the map.
	 */
	@Override
	protected boolean isRouteDisplayed() {
		return false;
	}
}
