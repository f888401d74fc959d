/*
 * Shows the journey options for a RequestInfo passed in the intent. onCreate sets the layout and
 * creates AppPreferences. initRequestView then reads the request, fills the origin, destination
 * and time labels, fills in a missing time with now and starts a RouteLoadTask. Then come the
 * header, with an optional bookmark button, and the data-provider footer. populateTrips inflates
 * one row per trip with times, distance, a cost figure and a row of segment icons, and each row's
 * view id is set to its trip index. Bookmarking, the date/time picker, trip details and the
 * options menu each pass requestInfo on to another screen. onDestroy dismisses the progress dialog
 * and cancels the load task.
 */
package it.zalledor.freetomove.journeyplanning;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import it.zalledor.freetomove.AppPreferences;
import it.zalledor.freetomove.DataProviderFooter;
import it.zalledor.freetomove.HeaderBar;
import it.zalledor.freetomove.business.MenuButton;
import it.zalledor.freetomove.business.journeyplanning.JourneyResponse;
import it.zalledor.freetomove.business.journeyplanning.RequestInfo;
import it.zalledor.freetomove.business.journeyplanning.Segment;
import it.zalledor.freetomove.business.journeyplanning.Trip;
import it.zalledor.freetomove.cocities.R;
import it.zalledor.freetomove.database.TripBookmarkDao;

import java.text.DateFormat;
import java.util.Date;

public class TripList extends Activity implements DialogInterface.OnCancelListener {
	
	protected HeaderBar headerBar = null;
	/**
	 * Dismissed in onDestroy if it is still showing.
	 */
	ProgressDialog progressDialog = null;
	/**
	 * openTripDetails reads the trips and the id from here, so it must be set before a row is
	 * opened.
	 */
	JourneyResponse tripPlan;
	private RouteLoadTask loadTask = null;
	protected RequestInfo requestInfo;
	private Bundle extras;
	protected AppPreferences appPreferences;
    /**
     * openBookmarkDatabase replaces it with a new, opened DAO on each call.
     */
    TripBookmarkDao bookmarkDatabase;
    /**
     * Stays false unless setupHeader finds the Bookmarks attribute set to "true".
     */
    protected boolean bookmarksEnabled = false;
    
    /**
     * One listener instance serves the header's add-to-bookmark button.
     */
    final View.OnClickListener addBookmarkListener = new AddBookmarkClickListener(this);

    /**
     * The REQUEST_ID extra is the plan id and the trip index joined by a semicolon, e.g. "r7" and
     * 1 give "r7;1".
     */
    void openTripDetails(int tripIndex) {
		Intent i = new Intent(this, TripDetails.class);

		i.putExtra("JOURNEY_PLANNING_REQUEST_INFO", requestInfo);
		i.putExtra("JOURNEY_PLANNING_SELECTED_TRIP", tripPlan.getTrips().get(tripIndex));
		i.putExtra("REQUEST_ID", String.format("%s;%d", tripPlan.getId(), tripIndex));
		
		startActivity(i);
	}

	/**
	 * The parameter hides the field of the same name, and this method neither reads nor sets the
	 * field.
	 */
	void populateTrips(final JourneyResponse tripPlan) {
		TextView timetable, distance, c02Emission, noResults;
		LinearLayout l, segments;
        ImageView segmentImg;
		LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View item;
		Trip currentTrip;
		l = (LinearLayout) findViewById(R.id.trip_list_layout);

		// A null or empty trip list shows the no-results label. Otherwise the label is hidden and
		// one row is added per trip.
		if (tripPlan.getTrips() == null || tripPlan.getTrips().size() == 0) {
			noResults = (TextView) findViewById(R.id.trip_list__no_trip_lbl);
			noResults.setVisibility(View.VISIBLE);
		} else {
			noResults = (TextView) findViewById(R.id.trip_list__no_trip_lbl);
			noResults.setVisibility(View.GONE);
			for (int tx = 0; tx < tripPlan.getTrips().size(); tx++) {
				currentTrip = tripPlan.getTrips().get(tx);

				item = inflater.inflate(R.layout.trip_item, null);
				timetable = (TextView) item
						.findViewById(R.id.trip_item__timetable_lbl);
				distance = (TextView) item
						.findViewById(R.id.trip_item__distance_lbl);
				c02Emission = (TextView) item
						.findViewById(R.id.trip_item__c02_emission_lbl);

				timetable.setText(String.format(getString(R.string.trip_item__timetable), 
						DateFormat.getTimeInstance(DateFormat.SHORT).format(currentTrip.getStartTime()), 
						DateFormat.getTimeInstance(DateFormat.SHORT).format(currentTrip.getEndTime())));

				// Measurement system 0 shows the distance as given in meters. Any other value
				// multiplies by 3.28083 and truncates, e.g. 1000 becomes 3280 feet.
				if (appPreferences.getMeasurementSystem() == 0) {
					distance.setText(String.format(
							getString(R.string.trip_item__distance_meters), 
							Integer.valueOf(currentTrip.getDistance())));
				} else {
					distance.setText(String.format(
							getString(R.string.trip_item__distance_feet), 
							Integer.valueOf((int)(currentTrip.getDistance() * 3.28083))));
				}

				if (currentTrip.getCost() != -1) { // Cost equals -1 means
													// 'N/A'
					c02Emission.setText(Html.fromHtml(String.format(getString(R.string.trip_item__co2_emission),
									Integer.valueOf(currentTrip.getCost()))));
				} else {
					// With no cost available, the label is hidden instead of showing a value.
					c02Emission.setVisibility(View.GONE);
				}

				// The row's view id is its 0-based trip index, and every row gets its own
				// TripListItemClickListener.
				item.setId(tx);
				item.setClickable(true);
				item.setBackgroundResource(android.R.drawable.list_selector_background);
				item.setOnClickListener(new TripListItemClickListener(this));

				segments = (LinearLayout) item
						.findViewById(R.id.trip_item__segments);

				for (Segment segment : currentTrip.getSegments()) {
					segmentImg = new ImageView(this);
					segmentImg.setLayoutParams(new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT));

					// A type not listed here leaves the ImageView without an image, though it is
					// still added to the row.
					switch (segment.getType()) {
					case 1:
						segmentImg.setImageResource(R.drawable.segment_foot);
						break;
					case 16:
						segmentImg.setImageResource(R.drawable.segment_train);
						break;
					case 64:
						segmentImg.setImageResource(R.drawable.segment_taxi);
						break;
					case 8:
						segmentImg.setImageResource(R.drawable.segment_bicycle);
						break;
					case 2:
						segmentImg.setImageResource(R.drawable.segment_underground);
						break;
					case 32:
						segmentImg.setImageResource(R.drawable.segment_bus);
						break;
					case 4:
						segmentImg.setImageResource(R.drawable.segment_car);
						break;
					}
					segments.addView(segmentImg);
				}
				l.addView(item);
			}
		}
	}

	private void initRequestView() {
		TextView routeDescription, instantOrTimetable, timetableOrDate;
		// If the intent carries no extras, getExtras returns null and the resulting exception is
		// logged by onCreate's catch block.
		extras = getIntent().getExtras();
		requestInfo = extras.getParcelable("JOURNEY_PLANNING_REQUEST_INFO");

		routeDescription = (TextView) findViewById(R.id.trip_summary__start_lbl);
		timetableOrDate = (TextView) findViewById(R.id.trip_list__date_time_lbl);

		// The time label becomes clickable when either the DepartureTime or the ArrivalTime
		// attribute parses as true.
		boolean shouldShowTime = false;
			
		if (appPreferences.getSelectedCity().findSectionByName("JourneyPlanner").findAttribute("DepartureTime") != null) {
			// The attribute value is parsed as a boolean: only "true", in any letter case, enables
			// it.
			shouldShowTime = Boolean.parseBoolean(appPreferences.getSelectedCity().findSectionByName("JourneyPlanner").findAttribute("DepartureTime").getValue());
		}
		
		if (appPreferences.getSelectedCity().findSectionByName("JourneyPlanner").findAttribute("ArrivalTime") != null) {
			shouldShowTime = shouldShowTime || Boolean.parseBoolean(appPreferences.getSelectedCity().findSectionByName("JourneyPlanner").findAttribute("ArrivalTime").getValue());
		}
		
		if (shouldShowTime) {
			timetableOrDate.setClickable(true);
			timetableOrDate.setOnClickListener(new TripListDateTimeClickListener(this));
		}

		routeDescription = (TextView) findViewById(R.id.trip_summary__start_lbl);
		routeDescription.setText(requestInfo.getOrigin().getName());
		routeDescription = (TextView) findViewById(R.id.trip_summary__stop_lbl);
		routeDescription.setText(requestInfo.getDestination().getName());

		instantOrTimetable = (TextView) findViewById(R.id.trip_list__date_time_lbl);
		// A departure time takes priority over an arrival time. With neither, the current time is
		// shown and also stored as the departure time, so later screens receive it.
		if (requestInfo.getDepartureTime() != null) {
			instantOrTimetable.setText(String.format(
					getString(R.string.trip_list__date_time_departure), 
					DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.SHORT).format(requestInfo.getDepartureTime())));
		} else if (requestInfo.getEndTime() != null) {
			instantOrTimetable.setText(String.format(
					getString(R.string.trip_list__date_time_arrival), 
					DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.SHORT).format(requestInfo.getEndTime())));
			
		} else {
			Date now = new Date();
			instantOrTimetable.setText(String.format(
					getString(R.string.trip_list__date_time_departure), 
					DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.SHORT).format(now)));
			requestInfo.setDepartureTime(now);
		}

		// The route load starts only after requestInfo has its final time.
		loadTask = new RouteLoadTask(this);
		loadTask.execute();
	}

	final void showAddBookmarkDialog() {
		final AlertDialog.Builder addBookmarkDialog = new AlertDialog.Builder(this);
		addBookmarkDialog.setTitle(getString(R.string.global_bookmarks__add_to_bookmark_title));
		final EditText input = new EditText(this);
		// The suggested bookmark name is "origin - destination", and the user can edit it before
		// saving.
		input.setText(requestInfo.getOrigin().getName() +" - " + requestInfo.getDestination().getName());
		addBookmarkDialog.setView(input);
		
		addBookmarkDialog.setPositiveButton(getString(R.string.global__yes), new BookmarkSaveClickListener(this, input))
			.setNegativeButton(getString(R.string.global_bookmarks__dismiss_dialog), null);
		
		addBookmarkDialog.create().show();
	}
	
	private void showDataProvider() {
		DataProviderFooter footer = new DataProviderFooter(this, appPreferences);
		footer.showDataProvider("JourneyPlanner");		
	}
	
	protected void openDateTimePicker() {
		Intent i = new Intent(this, JourneyPlannerDateTime.class);
		i.putExtra("JOURNEY_PLANNING_REQUEST_INFO", requestInfo);
		// Source value 0 marks the plain trip list, while TripBookmarkListDetails passes 8.
		i.putExtra("JOURNEY_PLANNING_WHERE_ARE_YOU_FROM", 0);
		startActivity(i);
	}
	
	protected void openBookmarkDatabase() {
		bookmarkDatabase = new TripBookmarkDao(this);
		bookmarkDatabase.open();
	}
	
	public void setupHeader() {
		headerBar = new HeaderBar(this);
		headerBar.setCurrentPosition(appPreferences.getSelectedCity().getName());
		headerBar.setCurrentStep(getString(R.string.trip_list__header));
	    // Stays false when the attribute is missing. TripBookmarkListDetails resets it to false
	    // after this runs.
	    if (appPreferences.getSelectedCity().findSectionByName("JourneyPlanner").findAttribute("Bookmarks") != null)
	    	bookmarksEnabled = Boolean.parseBoolean(appPreferences.getSelectedCity().findSectionByName("JourneyPlanner").findAttribute("Bookmarks").getValue());
		// The button is added only when bookmarks are enabled for the selected city.
		if (bookmarksEnabled) {
			headerBar.addButton(new MenuButton(R.drawable.add_to_bookmarks, "ADD_TO_BOOKMARK", true, addBookmarkListener));
		}		
	}
	
	
	
	@Override
	public void onCancel(DialogInterface dialog) {
		// Cancelling a dialog that reports to this activity closes the whole screen.
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
		
			setContentView(R.layout.trip_list);
	
			// AppPreferences must exist before initRequestView and setupHeader, since both read
			// it.
			appPreferences = new AppPreferences(this);
			
			initRequestView();
			
			setupHeader();
	
			showDataProvider();
		} catch (Exception ex) {
			Log.e(getClass().getName(), String.valueOf(ex.getMessage()));
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		Intent i;
		boolean result;
		
		result = super.onCreateOptionsMenu(menu);

		// After the shared items 1 and 31, item 21 is added carrying an intent to
		// JourneyPlannerLocation with the current request. Android starts that intent when the
		// item is chosen and not otherwise handled.
		appPreferences.addMenuItems(menu, 1, 31);
		
		i = new Intent(this, JourneyPlannerLocation.class);
		i.putExtra("JOURNEY_PLANNING_REQUEST_INFO", requestInfo);
		menu.add(0, 21, 21, R.string.menu_new_jp_search)
			.setIntent(i)
			.setIcon(R.drawable.ic_menu_search);
		
		return result;
	}
	
	@Override
	protected void onDestroy() {
		// The dialog is dismissed before the activity goes away so it does not outlive its window.
		if (progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();
		
		// The running route load is asked to stop, interrupting it if needed, so it does not
		// report to a destroyed activity.
		if (loadTask != null)
			loadTask.cancel(true);
		
		super.onDestroy();
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Shared menu items are handled by AppPreferences before the default handling runs.
		appPreferences.handleMenuItem(item);
		return super.onOptionsItemSelected(item);
	}
}
