/*
 * Thread whose run only calls AppState.loadNearby, so starting it does that work off the caller's
 * thread.
 */
package unnamed;

import org.dravilix.anystop.lametro.activities.StopsTime;

public final class StopsTimeDataThread extends Thread {

	public StopsTimeDataThread(StopsTime activity){
		
	}
	
	public final void run() {
		AppState.loadNearby();
	}

}
