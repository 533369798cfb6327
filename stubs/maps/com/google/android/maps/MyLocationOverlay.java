/*
 * Stand-in for the Google Maps add-on for Android, which is not served to this build: only the
 * members the app calls, with plain behaviour and no map tiles.
 */
package com.google.android.maps;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

/** Follows the device's location fixes while enabled. */
public class MyLocationOverlay extends Overlay implements LocationListener {

	private final LocationManager locationManager;
	private Location lastFix;

	/**
	 * The mapView argument is ignored and draw stays empty, so no marker appears; the add-on's
	 * overlay draws the current fix on the map.
	 */
	public MyLocationOverlay(Context context, MapView mapView) {
		locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	public boolean enableMyLocation() {
		boolean enabled = false;
		for (String provider : locationManager.getProviders(true)) {
			try {
				locationManager.requestLocationUpdates(provider, 0L, 0f, this);
				Location fix = locationManager.getLastKnownLocation(provider);
				if (fix != null && (lastFix == null || fix.getTime() > lastFix.getTime())) {
					lastFix = fix;
				}
				enabled = true;
			} catch (SecurityException e) {
				// this provider is not allowed
			}
		}
		return enabled;
	}

	public void disableMyLocation() {
		locationManager.removeUpdates(this);
	}

	/** The last fix as a point, or null when there has been none. */
	public GeoPoint getMyLocation() {
		Location fix = lastFix;
		return fix == null ? null
			: new GeoPoint((int) (fix.getLatitude() * 1e6), (int) (fix.getLongitude() * 1e6));
	}

	public void onLocationChanged(Location location) {
		lastFix = location;
	}

	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	public void onProviderEnabled(String provider) {
	}

	public void onProviderDisabled(String provider) {
	}
}
