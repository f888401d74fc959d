// A plain stand-in for Google Maps API v1 (ItemizedOverlay), so the app's code runs under
// Robolectric. No tiles are drawn; each item's marker is drawn at its point.
package com.google.android.maps;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

/**
 * An overlay of items, each drawn with the default marker. Subclasses hand their items over
 * through size() and createItem(i), read again by populate(); a tap on an item's marker calls
 * onTap(i).
 */
public abstract class ItemizedOverlay<Item extends OverlayItem> extends Overlay {

	private final Drawable defaultMarker;
	private final List<Item> populated = new ArrayList<Item>();

	public ItemizedOverlay(Drawable defaultMarker) {
		this.defaultMarker = defaultMarker;
	}

	/**
	 * Sets the marker's bounds so that its bottom centre sits on the item's point.
	 */
	protected static Drawable boundCenterBottom(Drawable marker) {
		int w = marker.getIntrinsicWidth();
		int h = marker.getIntrinsicHeight();
		marker.setBounds(-w / 2, -h, w - w / 2, 0);
		return marker;
	}

	protected abstract Item createItem(int i);

	public abstract int size();

	/**
	 * Rereads every item from size() and createItem(i).
	 */
	protected final void populate() {
		populated.clear();
		int n = size();
		for (int i = 0; i < n; i++) {
			populated.add(createItem(i));
		}
	}

	public final Item getItem(int position) {
		return populated.get(position);
	}

	/**
	 * Called when item i is tapped; true when the tap is handled.
	 */
	protected boolean onTap(int index) {
		return false;
	}

	/**
	 * Finds the topmost item whose marker holds the tapped point and calls onTap(i) for it.
	 */
	@Override
	public boolean onTap(GeoPoint p, MapView mapView) {
		Projection projection = mapView.getProjection();
		Point tap = projection.toPixels(p, null);
		Rect bounds = defaultMarker.getBounds();
		for (int i = populated.size() - 1; i >= 0; i--) {
			Point at = projection.toPixels(populated.get(i).getPoint(), null);
			int dx = tap.x - at.x;
			int dy = tap.y - at.y;
			if (dx >= bounds.left && dx <= bounds.right && dy >= bounds.top && dy <= bounds.bottom) {
				return onTap(i);
			}
		}
		return false;
	}

	@Override
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
		Projection projection = mapView.getProjection();
		for (Item item : populated) {
			Point at = projection.toPixels(item.getPoint(), null);
			canvas.save();
			canvas.translate(at.x, at.y);
			defaultMarker.draw(canvas);
			canvas.restore();
		}
	}
}
