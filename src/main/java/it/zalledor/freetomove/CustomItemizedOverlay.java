package it.zalledor.freetomove;

import android.graphics.drawable.Drawable;

import com.google.android.maps.MapView;
import com.google.android.maps.OverlayItem;
import com.readystatesoftware.mapviewballoons.BalloonItemizedOverlay;

import java.util.ArrayList;

/**
 * Plain marker overlay: each item shows its title and snippet in a balloon, and a tap on the
 * balloon does nothing.
 */
public class CustomItemizedOverlay extends BalloonItemizedOverlay {
	private ArrayList items = new ArrayList();
	
	public CustomItemizedOverlay(final Drawable pDefaultMarker,
			final MapView pMapView) {
		super(boundCenterBottom(pDefaultMarker), pMapView);
	}

	public void addItem(final OverlayItem item) {
		this.items.add(item);
		this.populate();
	}

	@Override
	protected OverlayItem createItem(final int i) {
		return (OverlayItem) this.items.get(i);
	}

	@Override
	public int size() {
		return items.size();
	}
}
