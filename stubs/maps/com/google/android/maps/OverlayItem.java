/*
 * Stand-in for the Google Maps add-on for Android, which is not served to this build: only the
 * members the app calls, with plain behaviour and no map tiles.
 */
package com.google.android.maps;

/** A marked point with a title and a snippet. */
public class OverlayItem {

	private final GeoPoint point;

	public OverlayItem(GeoPoint point, String title, String snippet) {
		// Drops title and snippet, which the add-on keeps.
		this.point = point;
	}

	public GeoPoint getPoint() {
		return point;
	}
}
