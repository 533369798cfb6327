/*
 * On any message, pops every pending entry from AppState.toastMessages and shows each as a long
 * toast, until none remain.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import org.dravilix.anystop.lametro.activities.FavStops;

public final class FavStopsToastHandler extends Handler
{   private FavStops stops;

    public FavStopsToastHandler(FavStops stops)
    {   this.stops = stops;
    }

    public final void handleMessage(Message msg)
    {	 while (!AppState.toastMessages.empty())
	     {    Toast toaster = 
			  Toast.makeText(stops.context,
			          AppState.toastMessages.pop(),
			          Toast.LENGTH_LONG);
			  toaster.show();
	     }
    }
}
