package unnamed;

import android.view.View;

import org.dravilix.anystop.lametro.map.ChooseMap;

/**
 * Button listener for showing Stops.
 * 
 *
 */
public final class StopsButtonListener implements View.OnClickListener {

	/**
	 * ChooseMap for convenience fields and methods.
	 */
	private ChooseMap map;
	
	/**
	 * Constructor. Just initializes map field.
	 * @param map
	 * 		ChooseMap
	 */
	public StopsButtonListener(ChooseMap map) {
		this.map = map;
	}
	
	/**
	 * Invoked when button is actually clicked.
	 * @param v
	 * 		View being clicked on
	 */
	@Override
	public final void onClick(View v) {
		AppState.mode = 0;
		// The mode is set first because the dialog title and the query both depend on it.
		ChooseMap.getRequestHandler(this.map).sendEmptyMessage(0);
		// The second argument is true only while the location is not locked.
		AppState.startRequest(this.map.address, !this.map.locationLocked);
	}

}
