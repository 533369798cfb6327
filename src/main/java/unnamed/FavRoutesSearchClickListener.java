/*
 * View click listener that opens search on the FavRoutes activity by calling its
 * onSearchRequested.
 */
package unnamed;

import android.view.View;

import org.dravilix.anystop.lametro.activities.FavRoutes;

public final class FavRoutesSearchClickListener implements View.OnClickListener {
	
	private FavRoutes activity;
	
	public FavRoutesSearchClickListener(FavRoutes activity){
		this.activity = activity;
	}

	public final void onClick(View v) {
		activity.onSearchRequested();
	}
	
}
