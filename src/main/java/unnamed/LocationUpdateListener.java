package unnamed;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import org.dravilix.anystop.lametro.map.ChooseMap;

/**
 * Location update callback for ChooseMap. Handles new location fixes.
 *
 */
public final class LocationUpdateListener implements LocationListener {

	/**
	 * ChooseMap Activity for global fields and methods.
	 */
	private ChooseMap map;

	/**
	 * Constructor. Stores ChooseMap reference for global access.
	 * @param map
	 * 		Instance of ChooseMap
	 */
	public LocationUpdateListener(ChooseMap map) {
		this.map = map;
	}

	/**
	 * Called when a new location fix is received.
	 * @param loc
	 * 		Location
	 */
	@Override
	public final void onLocationChanged(Location loc) {
		
		//Only follow location updates while the location is not locked.
		
		if (this.map.locationLocked == false) {
			
			//Only act on a location update at most every five seconds.
			if (ChooseMap.lastLocationUpdate <= System.currentTimeMillis() - 5000) {
					// Passing the fix makes the thread skip address geocoding and the geocoding
					// dialog.
					GeocodeThread thread = new GeocodeThread(this.map, loc);
					// run() executes the geocode on this callback's thread, so it finishes before
					// the timestamp below is taken.
					thread.run();
					// The five-second window counts from the end of the geocode: one ending at
					// 12000 ms blocks fixes until 17000 ms.
					ChooseMap.lastLocationUpdate = System.currentTimeMillis();
			}
		}
	}

	/**
	 * Dummy method.
	 * @param provider
	 * 		Location Provider
	 * @param status
	 * 		Some integer status
	 * @param extras
	 * 		More status info
	 */
	@Override
	public final void onStatusChanged(String provider, int status, Bundle extras) {

	}

	/**
	 * Dummy method.
	 * @param provider
	 * 		Location provider
	 */
	@Override
	public final void onProviderEnabled(String provider) {

	}

	/**
	 * Dummy method.
	 * @param provider
	 * 		Location provider
	 */
	@Override
	public final void onProviderDisabled(String provider) {

	}
}
