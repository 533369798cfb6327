/*
 * Stand-in for the Google Maps add-on for Android, which is not served to this build: only the
 * members the app calls, with plain behaviour and no map tiles.
 */
package com.google.android.maps;

/** Moves and zooms a MapView. */
public class MapController {

	private final MapView mapView;

	MapController(MapView mapView) {
		this.mapView = mapView;
	}

	public void animateTo(GeoPoint point) {
		// Moves at once; the add-on pans there smoothly.
		setCenter(point);
	}

	public void setCenter(GeoPoint point) {
		mapView.center = point;
		mapView.postInvalidate();
	}
}
