package unnamed;

import org.dravilix.anystop.lametro.activities.RouteDrill;

public final class RouteDrillLoadThread extends Thread {

	private RouteDrill activity;
	
	public RouteDrillLoadThread(RouteDrill activity){
		this.activity = activity;
	}
	
	/**
	 * Errors are only logged, so the dialog is dismissed and the update sent after success or
	 * failure alike.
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
		} catch (DataParseException e) {
			e.printStackTrace();
		}
		activity.progressDialog.dismiss();
		RouteDrill.getUpdateHandler(activity)
					.sendEmptyMessage(0);
	}
}
