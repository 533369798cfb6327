/*
 * Registers one shared listener with every location provider that is enabled at start, and removes
 * that listener from all providers on stop.
 */
package org.dravilix.anystop.lametro.datacomponents;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import unnamed.LocationGetterListener;

/**
 * Keeps the device's location fixes coming while started; the listener keeps the last one.
 */
public final class LocationGetter {

	public static Location lastLocation;

	/**
	 * Accuracy of the last fix in metres.
	 */
	public float accuracy = 1000.0F;

	private final LocationManager manager;
	private final LocationGetterListener listener = new LocationGetterListener(this);

	public LocationGetter(Context context) {
		manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	public void start() {
		// Only providers enabled at this moment are asked; a provider turned on later is not added
		// until start runs again.
		for (String provider : manager.getProviders(true)) {
			try {
				// At most one update per 30000 ms and only after 20 m of movement; a refused
				// provider is skipped, so the others still register.
				manager.requestLocationUpdates(provider, 30000L, 20f, listener);
			} catch (SecurityException e) {
				// the rider has not allowed this provider
			}
		}
	}

	public void stop() {
		manager.removeUpdates(listener);
	}
}
