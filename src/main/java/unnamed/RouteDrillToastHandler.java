/*
 * Handler that empties AppState.toastMessages, where load threads push error texts, by showing
 * each message as a long toast.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import org.dravilix.anystop.lametro.activities.RouteDrill;

public final class RouteDrillToastHandler extends Handler {

	private RouteDrill activity;
	
	public RouteDrillToastHandler(RouteDrill activity){
		this.activity = activity;
	}
	
	public final void handleMessage(Message msg)
	{
		// show all pending error messages
		while (! AppState.toastMessages.empty()){
			Toast.makeText(activity.context, 
					AppState.toastMessages.pop(), 
					Toast.LENGTH_LONG).show();
		}	
	}

}
