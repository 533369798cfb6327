package unnamed;

import android.content.DialogInterface;
import android.widget.Toast;

import org.dravilix.anystop.lametro.map.ChooseMap;

/**
 * Button listener for agency query button. Just sets current mode
 * of application and kick off DataFetchThread.
 * 
 *
 */
public final class AgencyButtonListener implements DialogInterface.OnClickListener {

	/**
	 * ChooseMap for convenience methods and fields.
	 */
	private ChooseMap map;
	
	/**
	 * Constructor. Just stores reference to ChooseMap.
	 * @param map
	 * 		ChooseMap
	 */
	public AgencyButtonListener(ChooseMap map) {
		this.map = map;
	}
	
	/**
	 * Callback for clicking 'agency' button.
	 */
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The mode is set first because the dialog and fetch code read AppState.mode to choose
		// what to request.
		AppState.mode = 2;
		try {
			// Any exception while sending is shown as a server problem, and the mode stays at 2.
			ChooseMap.getRequestHandler(this.map).sendEmptyMessage(1);
		} catch (Exception e) {
			Toast toast = Toast.makeText(ChooseMap.context, "There seems to be a problem with the Server at this time." +
				"Please try again later!", Toast.LENGTH_LONG);
			toast.show();
		}
	}
}
