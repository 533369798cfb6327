/*
 * Sets AppState.mode to 2 and sends what 1 to the StopsTime handler, showing a long toast if that
 * fails. In mode 2, a successful agency load opens AgencyRouteList; a failed one shows a
 * no-agencies toast.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import org.dravilix.anystop.lametro.activities.StopsTime;

public final class StopsTimeNearbyClickListener implements
		View.OnClickListener {

	private StopsTime activity;
	
	public StopsTimeNearbyClickListener(StopsTime activity){
		this.activity = activity;
	}
	
	public final void onClick(View v) {
		AppState.mode = 2;
		try {
			StopsTime.getHandler(activity).sendEmptyMessage(1);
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
