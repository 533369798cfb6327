/*
 * Dialog button listener whose onClick does nothing, so the press causes no action here; the stops
 * argument is not stored.
 */
package unnamed;

import android.content.DialogInterface;

import org.dravilix.anystop.lametro.activities.FavStops;

public final class FavStopsDialogDismissListener
	implements DialogInterface.OnClickListener
{	public FavStopsDialogDismissListener(FavStops stops)
	{
	}
	
	public final void onClick(DialogInterface dialog, int whichButton)
	{	// No action needed
	}
}
