package it.zalledor.freetomove.traffic;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.OverlayItem;

import it.zalledor.freetomove.BaseMapActivity;
import it.zalledor.freetomove.CustomItemizedOverlay;
import it.zalledor.freetomove.business.MenuButton;
import it.zalledor.freetomove.cocities.R;

/**
 * Map on which the position of a reported traffic event is picked: a tap moves the pin, the
 * header button hands the pinned point back to the report form.
 */
public class TrafficUserFeedbackMap extends BaseMapActivity {

	GeoPoint selectedPoint = null;
	/**
	 * Microdegrees of the pinned point; it starts at the active region.
	 */
	double latitude, longitude;
	final View.OnClickListener confirmListener = new TrafficFeedbackMapConfirmListener( this );
	private CustomItemizedOverlay pinOverlay = null;

	/**
	 * Keeps the tapped point and moves the pin there.
	 */
	void pickPoint(GeoPoint point) {
		latitude = point.getLatitudeE6();
		longitude = point.getLongitudeE6();
		mapView.getOverlays().remove(pinOverlay);
		pinOverlay = new CustomItemizedOverlay(getResources().getDrawable(R.drawable.pushpin), mapView);
		pinOverlay.addItem(new OverlayItem(point, getString(R.string.traffic_user_feedback_map__title), ""));
		mapView.getOverlays().add(pinOverlay);
		mapView.invalidate();
	}

	/**
	 * Hands selectedPoint back to the report form, in degrees.
	 */
	void showPosition() {
		Intent data = new Intent();
		data.putExtra("latitude", selectedPoint.getLatitudeE6() / 1E6);
		data.putExtra("longitude", selectedPoint.getLongitudeE6() / 1E6);
		setResult(RESULT_OK, data);
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		headerBar.setCurrentStep(getString(R.string.traffic_user_feedback_map__title));
		headerBar.addButton( new MenuButton(R.drawable.pushpin, "UNDO", true, confirmListener) );
		headerBar.showProgressBar(View.GONE);
		// The whole city is shown. Taps that miss the pin reach the tap overlay below it.
		zoomToRegion(appPreferences.getSelectedCity().getLowerLeft().getLatitudeE6(), appPreferences.getSelectedCity().getLowerLeft().getLongitudeE6(),
				appPreferences.getSelectedCity().getUpperRight().getLatitudeE6(), appPreferences.getSelectedCity().getUpperRight().getLongitudeE6());
		mapView.getOverlays().add( new TrafficFeedbackMapTapOverlay( this ) );
		pickPoint(centerPoint);
	}
}
