/*
 * Dialog button listener whose onClick does nothing, so the press causes no action here; stops is
 * not stored.
 */
package unnamed;

import android.content.DialogInterface;

import org.dravilix.anystop.lametro.activities.FavStops;

public final class FavStopsDialogCloseListener
	implements DialogInterface.OnClickListener
{	public FavStopsDialogCloseListener(FavStops stops)
	{
	}
	
	public final void onClick(DialogInterface dialog, int whichButton)
	{	// No action needed
	}
}
