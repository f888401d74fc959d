/*
 * Balloon overlay that keeps its own list of VmsOverlayItem markers. addItem appends a marker and
 * calls populate, and the base overlay then reads the markers back through size and createItem.
 */
package it.zalledor.freetomove.vms;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.google.android.maps.MapView;
import com.google.android.maps.OverlayItem;
import com.readystatesoftware.mapviewballoons.BalloonItemizedOverlay;

import java.util.ArrayList;

public class VmsItemizedOverlay extends BalloonItemizedOverlay {
	private ArrayList items = new ArrayList();
	Context context;
	
	protected VmsOverlayItem itemAt(int pIndex)
	{
		return (VmsOverlayItem) this.items.get(pIndex);
	}
	
	public VmsItemizedOverlay(final Drawable pDefaultMarker,
			final MapView pMapView) {
		// boundCenterBottom anchors the marker image by its bottom centre, so the pin's tip sits
		// on the GeoPoint.
		super(boundCenterBottom(pDefaultMarker), pMapView);
		this.context = pMapView.getContext();
	}

	public void addItem(final VmsOverlayItem item) {
		this.items.add(item);
		// populate must follow every change to the list so the base overlay rebuilds its item
		// cache from size and createItem; without it, new items are not drawn.
		this.populate();
	}

	@Override
	protected OverlayItem createItem(final int i) {
		return itemAt(i);
	}

	@Override
	protected boolean onBalloonTap(int pIndex) {
		// Returning true marks the balloon tap as handled, with no further action.
		return true;
	}

	@Override
	public int size() {
		return items.size();
	}
}
