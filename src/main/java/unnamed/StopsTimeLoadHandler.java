/*
 * Starts the StopsTime agency load. It dismisses any earlier agency dialog and, only in modes 2
 * and 3, shows a new non-cancelable one. It starts a StopsTimeAgencyLoadThread in every mode, but
 * that thread does nothing outside modes 2 and 3.
 */
package unnamed;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import org.dravilix.anystop.lametro.activities.StopsTime;

public final class StopsTimeLoadHandler extends Handler {

	private StopsTime activity;
	
	public StopsTimeLoadHandler(StopsTime activity){
		this.activity = activity;
	}
	
	public final void handleMessage(Message msg)
	{
		// The dismiss is wrapped because a dialog may not exist yet, and any exception it throws
		// is ignored.
		try {
			StopsTime.getAgencyDialog(activity).dismiss();
		}
		catch (Exception ex){
			// do nothing
		}
		StopsTimeAgencyLoadThread agencyLoader =
			new StopsTimeAgencyLoadThread(activity);
		if (AppState.mode == 2 ||
				AppState.mode == 3){
			StopsTime.setAgencyDialog(activity, 
					ProgressDialog.show(StopsTime.getContext(activity), 
							"Getting Agency Data", "Contacting the Server:\nRoute List", 
							true, false));
		}	
		try {
			agencyLoader.start();
		}
		catch (Exception ex){
			Toast.makeText(StopsTime.getContext(activity), 
					"There seems to be a problem with the Server " +
					"at this time." +
					"Please try again later!",
					Toast.LENGTH_LONG).show();	
		}
	}
}
