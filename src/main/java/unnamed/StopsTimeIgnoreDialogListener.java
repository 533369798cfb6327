/*
 * Dialog click listener for StopsTime whose onClick is empty, so a click takes no action of its
 * own.
 */
package unnamed;

import android.content.DialogInterface;

import org.dravilix.anystop.lametro.activities.StopsTime;

public final class StopsTimeIgnoreDialogListener implements
		DialogInterface.OnClickListener {

	public StopsTimeIgnoreDialogListener(StopsTime activity){
	}
	
	public final void onClick(DialogInterface dialog, int which) {
		// do nothing	
	}	
}
