/*
 * Dialog button listener that retries a load by setting the shared AppState.mode to 2 and then
 * sending what 1 to the FavRoutes handler.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.Toast;

import org.dravilix.anystop.lametro.activities.FavRoutes;

public final class FavRoutesRetryClickListener implements
		DialogInterface.OnClickListener {

	private FavRoutes activity;
	
	public FavRoutesRetryClickListener(FavRoutes activity){
		this.activity = activity;
	}
	
	public final void onClick(DialogInterface dialog, int which) {
		AppState.mode = 2;
		try {
			FavRoutes.getHandler(activity).sendEmptyMessage(1);
		}
		catch (Exception ex){
			Toast.makeText(activity.context, 
					"There seems to be a problem with the Server " +
					"at this time." +
					"Please try again later!",
					Toast.LENGTH_LONG).show();	
		}
	}

}
