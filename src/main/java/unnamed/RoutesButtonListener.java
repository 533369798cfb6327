package unnamed;

import android.view.View;

import org.dravilix.anystop.lametro.map.ChooseMap;

/**
 * Simple listener for clicking the 'Show Routes' button.
 * Sets current mode of application and kicks off data fetch thread.
 * 
 *
 */
public final class RoutesButtonListener implements View.OnClickListener {

	/**
	 * ChooseMap for convenience fields and methods.
	 */
	private ChooseMap map;
	
	/**
	 * Constructor. Just records ChooseMap.
	 * @param map
	 * 		ChooseMap
	 */
	public RoutesButtonListener(ChooseMap map) {
		this.map = map;
	}
	
	/**
	 * Method that is invoked when button is clicked. 
	 * @param v
	 * 		View being clicked on
	 */
	@Override
	public final void onClick(View v) {
		AppState.mode = 1;
		// The mode is set first because the dialog title and the query both depend on it.
		ChooseMap.getRequestHandler(this.map).sendEmptyMessage(0);
		// The second argument is true only while the location follows live fixes.
		AppState.startRequest(this.map.address, !this.map.locationLocked);
	}
	
}
