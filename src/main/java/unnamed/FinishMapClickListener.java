package unnamed;

import android.view.View;

import org.dravilix.anystop.lametro.map.StopMap;

/**
 * Listener for click events on Finish button.
 *
 */
public final class FinishMapClickListener implements View.OnClickListener {

	/**
	 * Constructor method. Does nothing.
	 * @param map
	 * 		StopMap activity.
	 */
	public FinishMapClickListener(StopMap map) {
	
	}
	
	/**
	 * Finishes the StopMap activity when clicked.
	 * @param v
	 * 		Clicked view
	 */
	@Override
	public final void onClick(View v) {
		// This finishes whatever StopMap.activity holds; the constructor argument is not stored.
		StopMap.activity.finish();
	}
}
