package unnamed;

import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.SystemClock;
import android.text.format.DateUtils;
import android.util.Log;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapController;
import com.google.android.maps.OverlayItem;

import java.io.IOException;
import java.util.List;

import org.dravilix.anystop.lametro.map.ChooseMap;

/**
 * Thread to do geocoding in the background.
 *
 */
public final class GeocodeThread extends Thread {

	/**
	 * Reference to ChooseMap activity.
	 */
	private ChooseMap map;
	
	/**
	 * Whether or not we were called using a location object as an argument,
	 * in which case we can skip any Address Geocoding.
	 * By default this will be false if initialized with just a ChooseMap reference.
	 */
	private boolean fromLocation;
	
	/**
	 * Possible location object if we were given one.
	 */
	private Location location;
	
	/**
	 * Standard constructor. Sets fromLocation to false.
	 * @param map
	 * 		ChooseMap activity (for convenience method access).
	 */
	GeocodeThread(ChooseMap map) {
		super();
		this.map = map;
		this.fromLocation = false;
		this.location = null;
	}
	
	/**
	 * Special constructor. Sets fromLocation to true.
	 * @param map
	 * 		ChooseMap activity
	 * @param startingLocation
	 * 		Starting Location
	 */
	GeocodeThread(ChooseMap map, Location startingLocation) {
		super();
		this.map = map;
		this.fromLocation = true;
		this.location = startingLocation;
	}
	
	/**
	 * Main method that converts the address string to a lat/lon point.
	 */
	@Override
	public final void run() {
		String address = this.map.address;
		GeoPoint newPoint = null;
		
		// A location fix skips the address path; a null fix falls back to the last known location.
		if (this.fromLocation == true) {
			Location gpsLoc = this.location;
			if (this.location != null) {
				gpsLoc = this.location;
			} else {
				gpsLoc = AppState.lastKnownLocation(null);
			}
			
			//Only use a fix from the last hour, and only if the last fix time is at least ten minutes old.
			if (gpsLoc != null && System.currentTimeMillis() - gpsLoc.getTime() <= 
				DateUtils.HOUR_IN_MILLIS &&
				SystemClock.elapsedRealtime() - ChooseMap.getLastFixTime() >= 
				600000L) {
				// Degrees become microdegrees for GeoPoint: 34.052235 becomes 34052235, and the
				// cast truncates any remainder.
				int lat = (int) (gpsLoc.getLatitude() * 1e6);
				int lon = (int) (gpsLoc.getLongitude() * 1e6);
				
				//If we're more than 100 kms away from our starting point, don't look for stops!
				double diff = GeoUtils.distance(gpsLoc.getLatitude(), gpsLoc.getLongitude(),
						this.map.agencyLatitudeE6 / 1e6,
						this.map.agencyLongitudeE6 / 1e6);
				if (diff > 100) {
					// Distance is in kilometres. A fix over 100 km from the agency centre leaves
					// newPoint null, so the marker and map stay put.
				} else {
					newPoint = new GeoPoint(lat, lon);
				}
			}
		} else {
		
			// Matching ignores case; a null own position sends 4 to the geocode handler and leaves
			// the map unchanged.
			if (address.equalsIgnoreCase("My Location")) {
				newPoint = this.map.myLocationOverlay.getMyLocation();
				if (newPoint == null) {
					ChooseMap.getGeocodeHandler(this.map).sendEmptyMessage(4);
				}
			} else {
				Geocoder geoCoder = new Geocoder(ChooseMap.context);
				List<Address> addresses = null;
				try {
					// Up to five candidates are asked for and only the first is used. An
					// IOException leaves addresses null and ends as message 6.
					addresses = geoCoder.getFromLocationName(address, 5);
				} catch (IOException e) {
					Log.w("ChooseMap", "Geolocation resulted in error " + e.toString());
				}
				
				if (addresses != null && addresses.size() > 0) {
					int lat = (int) (addresses.get(0).getLatitude() * 1e6);
					int lon = (int) (addresses.get(0).getLongitude() * 1e6);
					
					// A zero latitude or longitude is treated as no result.
					if (lat != 0 && lon != 0) {
						newPoint = new GeoPoint(lat, lon);
					} else {
						ChooseMap.getGeocodeHandler(this.map).sendEmptyMessage(6);
					}
				} else {
					ChooseMap.getGeocodeHandler(this.map).sendEmptyMessage(6);
				}
			}	
		}
		//Only an address lookup shows the geocoding dialog.
		if (this.fromLocation == false) {
			// The dialog is dismissed on every address outcome, failures included, before any
			// marker update.
			ChooseMap.getGeocodeDialog(this.map).dismiss();
		}
		if (newPoint != null) {
			GeoPoint found = newPoint;
			// The overlays and the map view belong to the UI thread: an address lookup places the
			// marker there, and a location fix, already on it, places it at once.
			this.map.runOnUiThread(() -> {
				// The old marker overlay is removed before it is replaced, so only one marker stays on
				// the map.
				this.map.overlays.remove(this.map.markerOverlay);
				this.map.markerOverlay = new MarkerOverlay(this.map.markerIcon);

			
				// DataFetchThread searches around currentPoint, so the next stop or route request uses
				// this point.
				ChooseMap.currentPoint = found;
				this.map.markerItem = new OverlayItem(found, "", "");
				this.map.markerOverlay.addOverlayItem(this.map.markerItem);
				this.map.overlays.add(this.map.markerOverlay);
				// Message 5 makes the geocode handler redraw the map with the new marker.
				ChooseMap.getGeocodeHandler(this.map).sendEmptyMessage(5);
			
				MapController mapController = this.map.mapView.getController();
			
				// If we have a previous location and our own location object,
				// only animate when the new location is far enough from the previous one.
			
				if (this.map.previousLocation != null && this.location != null) {
			
					// Fixes within 0.05 km of previousLocation neither animate nor update it, so small
					// drifts add up until one passes 50 m.
					double diff = GeoUtils.distance(this.location.getLatitude(), this.location.getLongitude(),
							this.map.previousLocation.getLatitude(), this.map.previousLocation.getLongitude());
					if (diff > 0.05) {
						this.map.previousLocation = this.location;
					
						mapController.animateTo(found);
					}
				} else {
					// Address lookups carry no Location, so they always animate and leave
					// previousLocation as it was.
					if (this.location != null) {
						this.map.previousLocation = this.location;
					}
					mapController.animateTo(found);
				}
			});
		}
		
		
	}
}
