/*
 * Handles load failures for favorite stops: message 0 reports a fetch error and message 1 a parse
 * error, the codes FavStopsLoadThread sends.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import org.dravilix.anystop.lametro.activities.FavStops;

public final class FavStopsDismissHandler extends Handler
{	private FavStops stops;
	
	public FavStopsDismissHandler(FavStops stops)
	{	this.stops = stops;
	}

    public final void handleMessage(Message msg)
    {   if (msg.what == 0)
            FavStops.onFetchError(stops);
        if (msg.what == 1)
            FavStops.onParseError(stops);
        // Dismisses the progress dialog for every message and swallows any exception from dismiss.
        try
        {   stops.progressDialog.dismiss();
        }
        catch (Exception e)
        {   // problem dismissing--nothing we can do
        }
    }   
}
