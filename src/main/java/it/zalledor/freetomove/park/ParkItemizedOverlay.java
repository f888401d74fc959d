package it.zalledor.freetomove.park;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.google.android.maps.MapView;
import com.google.android.maps.OverlayItem;
import com.readystatesoftware.mapviewballoons.BalloonItemizedOverlay;

import java.util.ArrayList;

/**
 * Park markers on the map; a balloon tap opens the park's details.
 */
public class ParkItemizedOverlay extends BalloonItemizedOverlay {

	private ArrayList items = new ArrayList();
	Context context;

	public ParkItemizedOverlay(Drawable defaultMarker, MapView mapView) {
		// boundCenterBottom puts the bottom centre of the marker on the point.
		super(boundCenterBottom(defaultMarker), mapView);
		context = mapView.getContext();
	}

	public void addItem(ParkOverlayItem item) {
		items.add(item);
		// populate must follow every add so the overlay rereads size and createItem.
		populate();
	}

	@Override
	protected OverlayItem createItem(int i) {
		return (OverlayItem) items.get(i);
	}

	@Override
	protected boolean onBalloonTap(int index) {
		try {
			Intent intent = new Intent(context, ParkDetails.class);
			intent.putExtra("Parking", ((ParkOverlayItem) items.get(index)).getPark());
			context.startActivity(intent);
		} catch (Exception e) {
			Log.e(getClass().getName(), e.toString());
		}
		return true;
	}

	/**
	 * Must match items, because createItem is called for each index below this size.
	 */
	@Override
	public int size() {
		return items.size();
	}
}
