/*
 * onCreate prepares AppState, records the screen as the shared context and makes the toast
 * handler. onResume points the context at the screen again and asks the handler to show what was
 * queued while the screen was away. onSearchRequested sends every search to ChooseMap. showError
 * serves subclasses with a ready-made two-button dialog.
 */
package org.dravilix.anystop.lametro.uicomponents;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import org.dravilix.anystop.lametro.map.ChooseMap;

import unnamed.AppState;
import unnamed.ToastQueueHandler;

/**
 * Base of the list screens. Keeps the screen in front as the shared context, shows the messages
 * the data layer queued whenever a screen comes to the front, and answers a search with the
 * address search on the map.
 */
public class CustomList extends ListActivity {

	public static Activity context;

	/**
	 * Shows the queued messages; a screen with a toast handler of its own puts it here.
	 */
	protected Handler toastHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// AppState.init comes first because settings, favorites and connectivity checks read the
		// application context it stores.
		AppState.init(this);
		context = this;
		toastHandler = new ToastQueueHandler(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reset on every resume, not only on create, so context names the screen in front after
		// the rider returns from another.
		context = this;
		// Asks the handler to show the messages queued in the meantime.
		toastHandler.sendEmptyMessage(0);
	}

	@Override
	public boolean onSearchRequested() {
		// Returning true reports the search as handled by this screen.
		startActivity(new Intent(this, ChooseMap.class));
		return true;
	}

	/**
	 * The dialog for a load that failed: the answer could not be read (parseError), or the data
	 * could not be had; its buttons are the screen's own listeners.
	 */
	public static void showError(Activity screen, boolean parseError,
			DialogInterface.OnClickListener ok, DialogInterface.OnClickListener cancel) {
		// The title and the message both follow parseError; for example, false gives "Not
		// Available" with the try-again text.
		new AlertDialog.Builder(screen)
			.setTitle(parseError ? "Data Error" : "Not Available")
			.setMessage(parseError ? "The transit server's answer could not be read."
				: "The transit server could not give this data. Please try again later.")
			.setPositiveButton("OK", ok).setNegativeButton("Cancel", cancel).show();
	}
}
