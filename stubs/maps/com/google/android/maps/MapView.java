/*
 * Stand-in for the Google Maps add-on for Android, which is not served to this build: only the
 * members the app calls, with plain behaviour and no map tiles.
 */
package com.google.android.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The map: a plain background with the overlays drawn on it, a point placed by its offset from
 * the centre at the zoom level's scale.
 */
public class MapView extends View {

	GeoPoint center = new GeoPoint(0, 0);
	int zoomLevel = 15;
	private final MapController controller = new MapController(this);
	private final List<Overlay> overlays = new CopyOnWriteArrayList<Overlay>();

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MapController getController() {
		return controller;
	}

	public List<Overlay> getOverlays() {
		return overlays;
	}

	Point toPixels(GeoPoint point) {
		double pixelsPerDegree = 256 * Math.pow(2, zoomLevel) / 360.0;
		double x = (point.getLongitudeE6() - center.getLongitudeE6()) / 1e6 * pixelsPerDegree;
		double y = (center.getLatitudeE6() - point.getLatitudeE6()) / 1e6 * pixelsPerDegree
			/ Math.cos(Math.toRadians(center.getLatitudeE6() / 1e6));
		return new Point(getWidth() / 2 + (int) x, getHeight() / 2 + (int) y);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(Color.rgb(236, 232, 220));
		for (Overlay overlay : overlays) {
			// Each overlay is drawn once with shadow false; the add-on's map calls draw twice,
			// shadow pass first.
			overlay.draw(canvas, this, false);
		}
	}
}
