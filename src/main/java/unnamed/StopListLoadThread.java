package unnamed;

import org.dravilix.anystop.lametro.activities.StopList;

public final class StopListLoadThread extends Thread {

	private StopList activity;

	public StopListLoadThread(StopList stopList){
		this.activity = stopList;
	}

	/**
	 * An error is queued for the rider as a toast; the dialog is dismissed and the update sent
	 * either way, and the arrivals screen closes when it finds no data.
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
			AppState.toastMessages.push(e.getMessage());
		} catch (DataParseException e) {
			e.printStackTrace();
			AppState.toastMessages.push(e.getMessage());
		}
		activity.progressDialog.dismiss();
		StopList.getHandler(activity).sendEmptyMessage(0);
	}
	
}
