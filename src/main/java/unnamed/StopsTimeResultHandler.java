/*
 * Handles the outcome of the StopsTime agency load. A what of 1 means failure and shows a long
 * toast. Any other value opens AgencyRouteList in mode 2 or FavRoutes in mode 3, each waiting for
 * a result with request code 0.
 */
package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import org.dravilix.anystop.lametro.activities.AgencyRouteList;
import org.dravilix.anystop.lametro.activities.FavRoutes;
import org.dravilix.anystop.lametro.activities.StopsTime;

public final class StopsTimeResultHandler extends Handler {

	private StopsTime activity;
	
	public StopsTimeResultHandler(StopsTime activity){
		this.activity = activity;
	}
	
	public final void handleMessage(Message msg)
	{
		if (msg.what == 1){
			Toast toast = Toast.makeText(StopsTime.getContext(activity), 
											"There was a problem with your request",
											Toast.LENGTH_LONG);
			// In mode 2 the generic toast is replaced rather than shown as well, so exactly one
			// toast appears.
			if (AppState.mode == 2){
				toast = Toast.makeText(StopsTime.getContext(activity),
						"Sorry, we could not find any agencies near you.",
									Toast.LENGTH_LONG);
			}
			toast.show();
		}
		else {
			// A success message in any mode other than 2 or 3 opens nothing.
			if (AppState.mode == 2){
				Intent nearmeIntent = new Intent(StopsTime.getContext(activity), 
						AgencyRouteList.class);
				activity.startActivityForResult(nearmeIntent, 0);
			}
			if (AppState.mode == 3){
				Intent nearmeIntent = new Intent(StopsTime.getContext(activity), 
						FavRoutes.class);
				activity.startActivityForResult(nearmeIntent, 0);
			}
		}
	}	
}
