package unnamed;

import android.view.View;

import org.dravilix.anystop.lametro.map.ChooseMap;

/**
 * Simple listener for clicking the 'my location' button.
 * Just kicks off the geocoder method.
 *
 */
public final class MyLocationClickListener implements View.OnClickListener {

	/**
	 * Activity. 
	 */
	private ChooseMap map;
	
	/**
	 * Constructor.
	 * @param map
	 */
	public MyLocationClickListener(ChooseMap map) {
		this.map = map;
	}
	
	/**
	 * Fetches my current location.
	 * @param v
	 * 		Clicked button.
	 */
	@Override
	public final void onClick(View v) {
		// GeocodeThread matches this text ignoring case and uses the overlay's own position
		// instead of an address lookup.
		this.map.address = "My Location";

		this.map.removeDialog(234);
		ChooseMap.getGeocodeHandler(this.map).sendEmptyMessage(0);
	}
	
}
