package unnamed;

import android.content.DialogInterface;

import org.dravilix.anystop.lametro.map.ChooseMap;

/**
 * Click listener for a ChooseMap dialog button that does nothing.
 *
 */
public final class IgnoreDialogClickListener implements DialogInterface.OnClickListener {
	
	/**
	 * Constructor. Does nothing.
	 * @param map
	 * 		ChooseMap
	 */
	public IgnoreDialogClickListener(ChooseMap map) {

	}

	/**
	 * Dummy method, does nothing.
	 * @param dialog
	 * 		Dialog box
	 * @param which
	 * 		Clicked button
	 */
	@Override
	public final void onClick(DialogInterface dialog, int which) {

	}
}
