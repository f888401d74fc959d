/*
 * Map overlay that keeps train station markers in its own list and shows balloons for them. After
 * each populate call, the base overlay reads the items back through size and createItem.
 */
package it.zalledor.freetomove.trainstation;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.google.android.maps.MapView;
import com.google.android.maps.OverlayItem;
import com.readystatesoftware.mapviewballoons.BalloonItemizedOverlay;

import java.util.ArrayList;

public class TrainStationItemizedOverlay extends BalloonItemizedOverlay {

	Context context;
	private ArrayList items;
	
	public TrainStationItemizedOverlay(Drawable defaultMarker, MapView mapView) {
		// boundCenterBottom sets the marker bounds so its bottom centre sits on the item's point.
		super(boundCenterBottom(defaultMarker), mapView);
		
		this.items = new ArrayList();
		this.context = mapView.getContext();
	}
	
	protected TrainStationOverlayItem getStationItem(int i) {
		return (TrainStationOverlayItem) items.get(i);
	}

	/** adds a station item and refreshes the overlay */
	public void addItem(TrainStationOverlayItem item) {
		items.add(item);
		// populate must follow every add so the base overlay sees the new size and items.
		populate();
	}

	/** {inheritDocs} */
	@Override
	protected OverlayItem createItem(int i) {
		return getStationItem(i);
	}

	/** {inheritDocs} */
	@Override
	protected boolean onBalloonTap(int i) {
		// Reports every balloon tap as handled without doing anything else.
		return true;
	}	
	
	/** {inheritDocs} */
	@Override
	public int size() {
		return items.size();
	}

}
