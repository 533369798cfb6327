/*
 * Dialog click listener for FavRoutes whose onClick is empty, so a click takes no action of its
 * own.
 */
package unnamed;

import android.content.DialogInterface;

import org.dravilix.anystop.lametro.activities.FavRoutes;

public final class FavRoutesNoopDialogListener implements
		DialogInterface.OnClickListener {

	public FavRoutesNoopDialogListener(FavRoutes activity){

	}
	
	public final void onClick(DialogInterface dialog, int which) {		
	}	
}
