package unnamed;

import android.view.View;
import android.widget.EditText;

import org.dravilix.anystop.lametro.R;
import org.dravilix.anystop.lametro.map.ChooseMap;

/**
 * Listener for title bar search button.
 * 
 *
 */
public final class SearchAddressClickListener implements View.OnClickListener {

	/**
	 * ChooseMap for convenience fields and methods.
	 */
	private ChooseMap map;
	
	/**
	 * Constructor. Just records ChooseMap.
	 * @param map
	 * 		ChooseMap
	 */
	public SearchAddressClickListener(ChooseMap map) {
		this.map = map;
	}
	
	/**
	 * Clicked on the location search button.
	 * @param v
	 * 		View clicked on.
	 */
	@Override
	public final void onClick(View v) {
		EditText locatorText = (EditText) this.map.layout.findViewById(R.id.locatortext);
		this.map.address = locatorText.getText().toString();
		
		// The hint text counts as no entry, so the search falls back to the device's own position.
		if (this.map.address.equals("Address or Intersection")) {
			this.map.address = "My Location";
		}

		this.map.removeDialog(234);
		// The address is stored before this message because the geocode reads map.address.
		ChooseMap.getGeocodeHandler(this.map).sendEmptyMessage(0);
	}
	
}
