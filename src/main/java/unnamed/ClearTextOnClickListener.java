package unnamed;

import android.graphics.Color;
import android.view.View;
import android.widget.EditText;

import org.dravilix.anystop.lametro.map.ChooseMap;

/**
 * Listener that handles when the user clicks on the location EditText,
 * in which case we automatically reset the text to blank.
 * 
 *
 */
public final class ClearTextOnClickListener implements View.OnClickListener {

	/**
	 * Constructor. Dummy method.
	 * @param map
	 * 		ChooseMap
	 */
	public ClearTextOnClickListener(ChooseMap map) {

	}
	
	/**
	 * Clicked on the address bar, clear the text.
	 * @param v
	 * 		View being clicked on.
	 */
	@Override
	public final void onClick(View v) {
		((EditText) v).setText("");
		((EditText) v).setTextColor(Color.BLACK);
	}

}
