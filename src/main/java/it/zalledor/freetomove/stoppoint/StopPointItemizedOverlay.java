package it.zalledor.freetomove.stoppoint;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.google.android.maps.MapView;
import com.google.android.maps.OverlayItem;
import com.readystatesoftware.mapviewballoons.BalloonItemizedOverlay;

import it.zalledor.freetomove.AppPreferences;

import java.util.ArrayList;

/**
 * Stop markers on the map; a balloon tap opens the stop's timetable when the city has a
 * ScheduleList service.
 */
public class StopPointItemizedOverlay extends BalloonItemizedOverlay {

	private ArrayList items = new ArrayList();
	Context context;
	private AppPreferences appPreferences;

	public StopPointItemizedOverlay(Drawable defaultMarker, MapView mapView, AppPreferences appPreferences) {
		// boundCenterBottom puts the bottom centre of the marker on the point.
		super(boundCenterBottom(defaultMarker), mapView);
		context = mapView.getContext();
		this.appPreferences = appPreferences;
	}

	public void addItem(StopPointOverlayItem item) {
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
		if (appPreferences.getSelectedCity().findSectionByName("ScheduleList") == null)
			return false;
		try {
			Intent intent = new Intent(context, StopPointDetails.class);
			intent.putExtra("StopPoint", ((StopPointOverlayItem) items.get(index)).getStopPoint());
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
