/*
 * Opens the RouteDrill screen from StopList, tags the intent with CallingActivity set to StopList,
 * and waits for a result with request code 0.
 */
package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import org.dravilix.anystop.lametro.activities.RouteDrill;
import org.dravilix.anystop.lametro.activities.StopList;

public final class StopListDrillHandler extends Handler {

	private StopList activity;

	public StopListDrillHandler(StopList activity){
		this.activity = activity;
	}
	
	public final void handleMessage(Message msg)
	{
		Intent stopsIntent = new Intent(activity.context, 
				RouteDrill.class);
		stopsIntent.putExtra("CallingActivity", "StopList");
		// RouteDrill returns RESULT_OK when it closes for lack of data and RESULT_CANCELED after
		// showing predictions.
		activity.startActivityForResult(stopsIntent, 0);
	}	
}
