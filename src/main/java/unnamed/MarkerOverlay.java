/*
 * Keeps overlay items in a list and serves them to ItemizedOverlay through size and createItem,
 * all drawn with the one marker.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.OverlayItem;

import java.util.ArrayList;

/**
 * Map overlay that shows its items with one marker image.
 */
public final class MarkerOverlay extends ItemizedOverlay<OverlayItem> {

	private final ArrayList<OverlayItem> items = new ArrayList<OverlayItem>();

	public MarkerOverlay(Drawable marker) {
		// boundCenterBottom sets the marker's bounds so that its bottom centre sits on the item's
		// point.
		super(boundCenterBottom(marker));
	}

	public void addOverlayItem(OverlayItem item) {
		items.add(item);
		// populate makes the overlay read size and createItem again, which a newly added item
		// needs in order to show.
		populate();
	}

	@Override
	protected OverlayItem createItem(int index) {
		return items.get(index);
	}

	@Override
	public int size() {
		return items.size();
	}
}
