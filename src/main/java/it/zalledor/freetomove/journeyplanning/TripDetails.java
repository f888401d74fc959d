/*
 * Shows one planned trip: start and end time with duration, origin and destination, and its
 * segments listed through TripSegmentAdapter. showSegmentDialog reads a segment's first polyline
 * point and finds which configured city contains it. It then offers the options that the selected
 * city's sections allow, and TripDetailsOptionListener handles the choice. The fields
 * segmentCityId, waypoint and selectedSegmentIndex carry that dialog's result to openNearbyView
 * and openQualityRating. The turn-by-turn screens receive the trip, the segment index and the
 * request as intent extras.
 */
package it.zalledor.freetomove.journeyplanning;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import com.google.android.maps.GeoPoint;

import it.zalledor.freetomove.DataProviderFooter;
import it.zalledor.freetomove.HeaderBar;
import it.zalledor.freetomove.StuffAroundCurrentLocation;
import it.zalledor.freetomove.business.AddressUtils;
import it.zalledor.freetomove.business.NamedLocation;
import it.zalledor.freetomove.business.journeyplanning.Segment;
import it.zalledor.freetomove.cocities.R;

import java.text.DateFormat;

public class TripDetails extends JourneyPlanningActivity {

	private TripSegmentAdapter segmentAdapter;

	/**
	 * Holds -1 until a segment is examined, and again whenever getCityIdAt returns -1 for a
	 * segment's first point.
	 */
	private int segmentCityId = -1;
	private String positionName = "";
	private NamedLocation waypoint;
	/**
	 * Set by showSegmentDialog, so it refers to the last segment whose dialog was opened.
	 */
	private int selectedSegmentIndex = 0;
	
	final void openQualityRating() {
		try {
			// The REQUEST_ID extra joins requestId and the segment index with a semicolon, e.g.
			// "abc" and 2 give "abc;2".
			Intent i = new Intent(this, JPQualityRating.class );
			
			// setup requestId for telling the opened activity about the selected segment
			i.putExtra("REQUEST_ID", String.format("%s;%d", requestId, selectedSegmentIndex)); 
			
			startActivity(i);
		} catch (Exception ex) {
			Log.e(getClass().getName(), String.valueOf(ex.getMessage()));
		}
	}
	
	final void openNearbyView() {
		try {
			Intent i;
			
			// The waypoint built in the last segment dialog becomes the active region for the
			// nearby screen.
			appPreferences.setActiveRegion(waypoint);
			
			// Every city is checked, and each one whose id matches is selected, so with duplicate
			// ids the last match wins. With no match the current city stays selected.
			for (int cityIndex = 0; cityIndex < appPreferences.getCities().size(); cityIndex++) {
				if (appPreferences.getCities().get(cityIndex).getId() == segmentCityId) {
					appPreferences.selectCity(cityIndex);
				}
			}
			
			i = new Intent(this, StuffAroundCurrentLocation.class);
			startActivity(i);			
		} catch (Exception ex) {
			Log.e(getClass().getName(), String.valueOf(ex.getMessage()));
		}
	}

	final void openTurnByTurnIndication(int selectedIndex) {
		Segment selectedSegment = selectedTrip.getSegments().get(selectedIndex);
		
		// Only types 8, 4, 64 and 1 start the turn-by-turn screen. Any other type does nothing.
		if (selectedSegment.getType() == 8
			  || selectedSegment.getType() == 4
			    || selectedSegment.getType() == 64
			      || selectedSegment.getType() == 1) {
			// Turn by turn indication for bicycle, car, taxi and foot segments
			Intent i = new Intent(this, TurnByTurnIndication.class);
			i.putExtra("JOURNEY_PLANNING_SELECTED_TRIP", selectedTrip);
			i.putExtra("JOURNEY_PLANNING_SELECTED_SEGMENT_INDEX", selectedIndex);
			i.putExtra("JOURNEY_PLANNING_REQUEST_INFO", requestInfo);
			startActivity(i);
		}
	}
	
	final void openTurnByTurnMap(int selectedIndex, int mode) {
		Intent i = new Intent(this, ShowTurnByTurnOnMap.class);

		i.putExtra("JOURNEY_PLANNING_REQUEST_INFO", requestInfo); 
		i.putExtra("JOURNEY_PLANNING_SELECTED_TRIP", selectedTrip);
		i.putExtra("JOURNEY_PLANNING_SELECTED_SEGMENT_INDEX", selectedIndex);
		
		startActivity(i);	
	}

	public void setupHeader() {
		headerBar = new HeaderBar(this);
		headerBar.setCurrentPosition(appPreferences.getSelectedCity().getName());
		headerBar.setCurrentStep(getString(R.string.trip_details__header));
	}

	private void showDataProvider() {
		DataProviderFooter footer;
		
		footer = new DataProviderFooter(this, appPreferences);
		footer.showDataProvider("JourneyPlanner");
	}

	private void populateSummary() {
		TextView totalTime, from, to;
		
		showDataProvider();
		
		from = (TextView) findViewById(R.id.trip_summary__start_lbl);
		to = (TextView) findViewById(R.id.trip_summary__stop_lbl);
		
		totalTime = (TextView) findViewById(R.id.trip_details__trip_summary_lbl);
		// getDuration is in seconds, and integer division by 60 gives whole minutes, e.g. 3599
		// seconds shows as 59.
		totalTime.setText(String.format(getString(R.string.trip_details__trip_summary), 
										DateFormat.getTimeInstance(DateFormat.SHORT).format(selectedTrip.getStartTime()),
										DateFormat.getTimeInstance(DateFormat.SHORT).format(selectedTrip.getEndTime()),
										Integer.valueOf(selectedTrip.getDuration() /60))); // Seconds
		
		from.setText(requestInfo.getOrigin()
				.getName());
		to.setText(requestInfo.getDestination().getName());

		segmentAdapter = new TripSegmentAdapter(this, this, R.layout.trip_details_item, selectedTrip.getSegments());
		setListAdapter(segmentAdapter);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			
			setContentView(R.layout.trip_details);

			// An exception in either step is only logged, so the screen may stay partly filled.
			populateSummary();
			setupHeader();
		} catch (Exception ex) {
			Log.e(getClass().getName(), String.valueOf(ex.getMessage()));
		}
	}
	
	protected void showSegmentDialog(int segmentIndex) {
		Segment segment = selectedTrip.getSegments().get(segmentIndex);
		
		selectedSegmentIndex = segmentIndex;
		// Points are separated by "|" and each is "longitude,latitude", so only the first point is
		// used. For example, "11.25,43.77|..." gives latitude 43.77 and longitude 11.25.
		String[] encodedPoints = segment.getPolyline().getPoints().split("\\|");
		String[] positionParts = encodedPoints[0].split(",");
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle(getString(R.string.trip_details__use_this_segment));

		double latitude = Double.parseDouble(positionParts[1]);
		double longitude = Double.parseDouble(positionParts[0]);
		
		// GeoPoint takes integer microdegrees, and the cast truncates toward zero, e.g. 43.7712345
		// becomes 43771234.
		segmentCityId = appPreferences.getCityIdAt(new GeoPoint((int)(latitude * 1E6), (int)(longitude * 1E6)));
		
		String[] getLocationOptions = null;
		String[] getQualityFeedback = null;
		
		// The location option is offered only when the point lies in a known city. Otherwise
		// getLocationOptions stays null.
		if (segmentCityId != -1) {
			// The first segment is named after the origin and the last after the destination. A
			// middle segment takes its vehicle status, or keeps the previous positionName when it
			// has no vehicle. A one-segment trip takes the origin name.
			if (segmentIndex == 0) {
				positionName = requestInfo.getOrigin().getName();
			} else if (segmentIndex == selectedTrip.getSegments().size() - 1){
				positionName = requestInfo.getDestination().getName();
			} else {
				if (segment.getVehicle() != null) {
					positionName = segment.getVehicle().getStatus();
				}
			}
			
			waypoint = new NamedLocation(latitude, longitude, positionName);
			getLocationOptions = new String[1];
			
			// These section checks use the currently selected city, not the city found for the
			// segment. Unless one of them matches, the single slot stays null.
			if (appPreferences.getSelectedCity().findSectionByName("ParkList") != null 
				|| appPreferences.getSelectedCity().findSectionByName("StopList") != null 
					|| appPreferences.getSelectedCity().findSectionByName("TrafficSearch") != null) {
				getLocationOptions[0] = getString(R.string.trip_details__use_segment_position);
			}			
		}

		getQualityFeedback = new String[1];
		
		// As with the location option, the slot stays null when the section is absent.
		if (appPreferences.getSelectedCity().findSectionByName("JPQualityFeedback") != null) {
			getQualityFeedback[0] = getString(R.string.trip_details__use_this_quality_feedback);
		}

		String[] options = AddressUtils.mergeNonEmpty(getLocationOptions, getQualityFeedback);
		
		// TripDetailsOptionListener receives the same merged array that the dialog lists.
		dialog.setItems(options, new TripDetailsOptionListener(this, options))
		      .setNegativeButton(getString(R.string.global_bookmarks__dismiss_dialog), null);

		dialog.create().show();
	}
}
