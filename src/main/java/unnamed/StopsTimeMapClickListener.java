/*
 * Sets AppState.mode to 7 and opens the ChooseMap screen from StopsTime, waiting for a result with
 * request code 0.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import org.dravilix.anystop.lametro.activities.StopsTime;
import org.dravilix.anystop.lametro.map.ChooseMap;

public final class StopsTimeMapClickListener implements
		View.OnClickListener {

	private StopsTime activity;
	
	public StopsTimeMapClickListener(StopsTime activity){
		this.activity = activity;
	}
	
	// open the map chooser
	public final void onClick(View v) {
		AppState.mode = 7;
		Intent intent = new Intent(v.getContext(), 
									ChooseMap.class);
		activity.startActivityForResult(intent, 0);
	}	
}
