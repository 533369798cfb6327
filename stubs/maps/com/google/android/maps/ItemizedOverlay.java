/*
 * Stand-in for the Google Maps add-on for Android, which is not served to this build: only the
 * members the app calls, with plain behaviour and no map tiles.
 */
package com.google.android.maps;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;

/** An overlay of items, each drawn with the same marker at its point. */
public abstract class ItemizedOverlay<Item extends OverlayItem> extends Overlay {

	private final Drawable defaultMarker;
	private ArrayList<Item> items = new ArrayList<Item>();

	public ItemizedOverlay(Drawable defaultMarker) {
		this.defaultMarker = defaultMarker;
	}

	/** Sets the marker's bounds so that its bottom centre sits on the point. */
	protected static Drawable boundCenterBottom(Drawable marker) {
		int width = marker.getIntrinsicWidth();
		int height = marker.getIntrinsicHeight();
		marker.setBounds(-width / 2, -height, width - width / 2, 0);
		return marker;
	}

	protected abstract Item createItem(int index);

	public abstract int size();

	/** Reads the items from createItem after they change. */
	protected final void populate() {
		ArrayList<Item> read = new ArrayList<Item>();
		for (int i = 0; i < size(); i++) {
			read.add(createItem(i));
		}
		items = read;
	}

	public Item getItem(int index) {
		return items.get(index);
	}

	@Override
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
		// Every item is drawn with the default marker and the shadow flag is ignored; the add-on
		// draws a slanted marker shadow on the shadow pass.
		for (Item item : items) {
			Point at = mapView.toPixels(item.getPoint());
			canvas.save();
			canvas.translate(at.x, at.y);
			defaultMarker.draw(canvas);
			canvas.restore();
		}
	}
}
