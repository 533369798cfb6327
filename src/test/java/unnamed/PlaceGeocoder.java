/*
 * Robolectric shadow that answers Geocoder name lookups from the static places map that tests
 * fill, giving at most one US-locale Address per known name.
 */
package unnamed;

import android.location.Address;
import android.location.Geocoder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Plays the device's geocoder: places the test names.
 */
@Implements(Geocoder.class)
public class PlaceGeocoder {

	static final HashMap<String, double[]> places = new HashMap<String, double[]>();

	@Implementation
	protected List<Address> getFromLocationName(String name, int maxResults) {
		ArrayList<Address> found = new ArrayList<Address>();
		double[] place = places.get(name);
		// An unknown name gives an empty list, not null; maxResults is not used.
		if (place != null) {
			Address address = new Address(Locale.US);
			address.setLatitude(place[0]);
			address.setLongitude(place[1]);
			found.add(address);
		}
		return found;
	}
}
