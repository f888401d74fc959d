/*
 * Balloon overlay that keeps TrafficMessageItems in its own list and serves them to the map by
 * index. It stores the map's context for later use.
 */
package it.zalledor.freetomove.traffic;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.google.android.maps.MapView;
import com.google.android.maps.OverlayItem;
import com.readystatesoftware.mapviewballoons.BalloonItemizedOverlay;

import java.util.ArrayList;

public class TrafficItemizedOverlay extends BalloonItemizedOverlay {
	
	Context context;
	private ArrayList items = new ArrayList();
	
	public TrafficItemizedOverlay(Drawable defaultMarker, MapView mapView) {
		// boundCenterBottom anchors the marker image so its bottom center sits on the geographic
		// point.
		super(boundCenterBottom(defaultMarker), mapView);
		this.context = mapView.getContext();
	}

	protected TrafficMessageItem getMessageItem(int i){
		return (TrafficMessageItem) items.get( i );
	}
	
	public void addItem(TrafficMessageItem item) {
		items.add( item );
		// populate must follow every add, so the overlay reads size() again and fetches the new
		// item through createItem.
		populate();
	}

	@Override
	protected OverlayItem createItem(int i) {
		return getMessageItem( i );
	}

	@Override
	protected boolean onBalloonTap(int i) {
		// Returning true marks the balloon tap as handled, and no further action follows here.
		return true;
	}
	
	public int size() {
	    return items.size();
	}
}
