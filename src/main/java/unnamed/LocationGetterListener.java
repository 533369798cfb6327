/*
 * Location listener that stores each new fix in both LocationGetter.lastLocation and
 * AppState.lastLocation. It also updates the accuracy on the LocationGetter it was built with. The
 * enable, disable and status callbacks do nothing.
 */
package unnamed;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import org.dravilix.anystop.lametro.datacomponents.LocationGetter;

public final class LocationGetterListener implements LocationListener {

	private LocationGetter getter;

	public LocationGetterListener(LocationGetter getter){
		this.getter = getter;
	}

	
	public final void onLocationChanged(Location location) {
		// save the location to static variables
		LocationGetter.lastLocation = location;
		AppState.lastLocation = location;
		if (location.hasAccuracy()){
			getter.accuracy = location.getAccuracy();
		}
		else {
			getter.accuracy = 1000.0F;
		}
	}

	public final void onProviderDisabled(String provider) {

	}

	public final void onProviderEnabled(String provider) {

	}

	public final void onStatusChanged(String provider, int status, Bundle extras) {

	}
}
