package unnamed;

import org.dravilix.anystop.lametro.activities.RouteDrill;

public final class RouteDrillLoadThread extends Thread {

	private RouteDrill activity;
	
	public RouteDrillLoadThread(RouteDrill activity){
		this.activity = activity;
	}
	
	/**
	 * An error is queued for the rider as a toast; the dialog is dismissed and the update sent
	 * either way, and the arrivals screen closes when it finds no data.
	 */
	public final void run() {
		AppState.prepareData();
		try {
			if (AppState.isRemoteMode()){
				RequestClient.requestPredictions();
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
		RouteDrill.getUpdateHandler(activity)
					.sendEmptyMessage(0);
	}
}
