/*
 * Redraws the StopsTime display for what 0 or clears it for what 1, then dismisses the agency
 * dialog. Any other value only dismisses the dialog.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import org.dravilix.anystop.lametro.activities.StopsTime;

public final class StopsTimeUpdateHandler extends Handler {

	private StopsTime activity;
	
	public StopsTimeUpdateHandler(StopsTime activity){
		this.activity = activity;
	}
	
	public final void handleMessage(Message msg)
	{
		if(msg.what == 0) StopsTime.refreshDisplay(activity);
		if(msg.what == 1) StopsTime.clearDisplay(activity);
		// Any exception from the dismiss, such as when no dialog exists, is ignored.
		try {
			StopsTime.getAgencyDialog(activity).dismiss();
		} 
		catch (Exception ex) {
			// do nothing
		}
	}	
}
