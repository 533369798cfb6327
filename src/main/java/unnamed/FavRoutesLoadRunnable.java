/*
 * Sets the shared AppState.mode to 6 and then sends an empty message with what 0 to the FavRoutes
 * handler.
 */
package unnamed;

import android.widget.Toast;

import org.dravilix.anystop.lametro.activities.FavRoutes;

public final class FavRoutesLoadRunnable implements Runnable {

	private FavRoutes activity;

	public FavRoutesLoadRunnable(FavRoutes activity){
		this.activity = activity;
	}		

	public final void run() {
		try {
			AppState.mode = 6;
			FavRoutes.getHandler(activity).sendEmptyMessage(0);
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
