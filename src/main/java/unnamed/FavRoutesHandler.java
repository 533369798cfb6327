/*
 * Shows a non-cancelable progress dialog on the FavRoutes activity and then starts a
 * FavRoutesLoader. The dialog text depends on the shared AppState.mode: modes 2 and 3 say Routes
 * List, and any other mode says Stops List.
 */
package unnamed;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import org.dravilix.anystop.lametro.activities.FavRoutes;

public final class FavRoutesHandler extends Handler {

	private FavRoutes activity;

	public FavRoutesHandler(FavRoutes activity){
		this.activity = activity;
	}		

	public final void handleMessage(Message msg)
	{
		FavRoutesLoader loader = new FavRoutesLoader(activity);
		if (AppState.mode != 2 &&
				AppState.mode != 3){
			// The dialog is stored on the activity so other code can dismiss it through
			// activity.progressDialog.
			activity.progressDialog = 
					ProgressDialog.show(activity.context, 
							"Getting Route", "Contacting the Server:\nStops List", true, false);
		}
		else {
			activity.progressDialog = 
					ProgressDialog.show(activity.context, 
							"Getting Route", "Contacting the Server:\nRoutes List", true, false);			
		}
		try {
			loader.start();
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
