/*
 * Dialog click listener for StopList whose onClick is empty, so a click takes no action of its
 * own.
 */
package unnamed;

import android.content.DialogInterface;

import org.dravilix.anystop.lametro.activities.StopList;

public final class StopListNoopDialogListener implements DialogInterface.OnClickListener{

	public StopListNoopDialogListener(StopList stopList){
		
	}
	
	public final void onClick(DialogInterface dialog, int which) {
		// do nothing
	}

}
