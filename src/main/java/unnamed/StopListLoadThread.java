package unnamed;

import org.dravilix.anystop.lametro.activities.StopList;

public final class StopListLoadThread extends Thread {

	private StopList activity;

	public StopListLoadThread(StopList stopList){
		this.activity = stopList;
	}

	/**
	 * Exceptions are only logged, so the dialog is dismissed and message 0 sent after success or
	 * failure alike.
	 */
	public final void run() {
		AppState.prepareData();
		try {
			if (AppState.isRemoteMode()){
				// get the route stop corresponding to the identifier
				RouteStop stop = 
					activity.stopsByKey.get(AppState.selectedKey);
				// A label with no matching stop skips the request.
				if (stop != null){
					RequestClient.fetchStop(stop);
				}				
			}
			else {
				AppState.fetch();					
			}
		} catch (DataFetchException e) {
			e.printStackTrace();
		} catch (DataParseException e) {
			e.printStackTrace();
		}
		activity.progressDialog.dismiss();
		StopList.getHandler(activity).sendEmptyMessage(0);
	}
	
}
