/*
 * Applies a location on the home screen's UI thread. It restores the refresh button, stores the
 * coordinates and the matching city id, enables the around-me button, and gives that button its
 * icon when the located city is the selected one.
 */
package it.zalledor.freetomove;

import android.location.Location;
import android.view.View;
import android.widget.Button;

import com.google.android.maps.GeoPoint;

import it.zalledor.freetomove.cocities.R;

class UpdateLocationRunnable implements Runnable {

	final PoiHomeActivity activity;
	private final Location location;
	
	UpdateLocationRunnable(PoiHomeActivity poiHomeActivity, Location nl) {
		activity = poiHomeActivity;
		location = nl;
	}

	public void run() {
		try{
			// The header is reset first so the spinner stops even for a null location or a later
			// exception.
			activity.headerBar.setButtonVisibility("REFRESH_TAG", View.VISIBLE);
			activity.headerBar.setProgressBarVisibility(View.GONE);
			if (location!=null) {
				activity.latitude = location.getLatitude();
				activity.longitude = location.getLongitude();
				// Coordinates are converted to microdegrees for GeoPoint; e.g. 9.19 gives 9190000.
				activity.cityId = activity.appPreferences.getCityIdAt(new GeoPoint((int)(activity.latitude*1E6), (int)(activity.longitude*1E6)));
				
				View aroundMe = activity.buttonsGrid.findViewWithTag("AROUND_ME_TAG");
				if (aroundMe!=null) {
					aroundMe.setEnabled(true);
				}
				if (activity.appPreferences.getSelectedCity().getId() == activity.cityId && aroundMe!=null) {
					((Button)aroundMe).setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.home_around_me, 0, 0);
				}
			}
		} catch(Exception e) {e.printStackTrace();}
	}

}
