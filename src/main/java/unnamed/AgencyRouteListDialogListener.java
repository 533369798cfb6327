/*
 * Dialog button listener whose onClick does nothing, so the press causes no action here; the list
 * argument is not stored.
 */
package unnamed;

import android.content.DialogInterface;

import org.dravilix.anystop.lametro.activities.AgencyRouteList;

public final class AgencyRouteListDialogListener
	implements DialogInterface.OnClickListener
{	public AgencyRouteListDialogListener(AgencyRouteList list)
	{
	}
	
	public final void onClick(DialogInterface dialog, int whichButton)
	{	// No action needed
	}
}
