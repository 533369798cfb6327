/*
 * Dialog button listener whose onClick does nothing, so the press causes no action here; the drill
 * argument is not stored.
 */
package unnamed;

import android.content.DialogInterface;

import org.dravilix.anystop.lametro.activities.AgencyRouteDrill;

public final class AgencyRouteDrillDialogListener
	implements DialogInterface.OnClickListener
{	public AgencyRouteDrillDialogListener(AgencyRouteDrill drill)
	{
	}
	
	public final void onClick(DialogInterface dialog, int whichButton)
	{	// No action needed
	}
}
