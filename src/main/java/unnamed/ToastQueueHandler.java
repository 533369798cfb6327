package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import org.dravilix.anystop.lametro.uicomponents.CustomList;

/**
 * Handler for popping messages put into the toast queue
 * and making toasts from them.
 *
 */
public final class ToastQueueHandler extends Handler {
	
	/**
	 * Constructor. Does not store the list reference.
	 * @param list
	 * 		CustomList
	 */
	public ToastQueueHandler(CustomList list) {
		
	}
	
	/**
	 * Messages have appeared in the toast queue, so pop them all out into Toasts.
	 * @param message
	 * 		Dummy message
	 */
	@Override
	public final void handleMessage(Message message) {
		// One message drains the whole queue, so several queued texts need only one message; the
		// message content is ignored.
		while (!AppState.toastMessages.empty()) {
			Toast.makeText(CustomList.context, AppState.toastMessages.pop(), Toast.LENGTH_LONG).show();			
		}
	}
}
