/*
 * Runs the journey planner screens end to end under Robolectric, with BoxGeocoder registered as a
 * shadow and a local replacement service answering the planning requests. A new service starts
 * before each test and is stopped after it. The steps at the bottom take the app from Home through
 * JPHome to the location form, pick addresses from the suggestion drop-down, accept the modes
 * dialog, and wait for the trip list's progress dialog to close before any rows are read. From
 * there the tests branch into date and time, trip details, turn-by-turn steps, the route map,
 * rating, bookmarks, and the error toasts and dialogs. The main looper is idled explicitly
 * wherever a dialog listener or a layout pass must run before an assertion.
 */
package it.zalledor.freetomove.journeyplanning;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;
import com.google.android.maps.OverlayItem;

import it.zalledor.freetomove.AppDriver;
import it.zalledor.freetomove.BoxGeocoder;
import it.zalledor.freetomove.BookmarksHome;
import it.zalledor.freetomove.Home;
import it.zalledor.freetomove.StuffAroundCurrentLocation;
import it.zalledor.freetomove.business.journeyplanning.JourneyLocation;
import it.zalledor.freetomove.business.journeyplanning.RequestInfo;
import it.zalledor.freetomove.cocities.R;

import java.text.DateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowListPopupWindow;
import org.robolectric.shadows.ShadowToast;

import replacementservice.ReplacementService;

/**
 * The journey planning jobs from the app's start against the replacement service: origin and
 * destination, date and time, modes and search, trips, segments, turn-by-turn, the route map,
 * around a segment, segment rating, trip bookmarks; then the error paths the planner checks.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = BoxGeocoder.class)
public class JourneyPlanningTest {

	/**
	 * Package-visible, so tests can read the forms posted to it or stop it early.
	 */
	ReplacementService service;

	@Before
	public void startService() throws Exception {
		service = AppDriver.startService();
	}

	@After
	public void stopService() {
		service.stop();
	}

	/**
	 * Jobs 48, 50, 51: addresses typed and picked from suggestions, swapped and back, two modes
	 * unticked, the trips compared.
	 */
	@Test
	public void typedAddressesChosenModesAndTrips() throws Exception {
		// false turns both location providers off, so both ends must come from suggestions.
		JourneyPlannerLocation planner = openPlanner(false);
		pick(planner.startPointText, "Via Balbi");
		pick(planner.endPointText, "Corso Europa");
		// The swap exchanges the field texts and the request's places. Swapping a second time
		// restores Via Balbi 5 as the start.
		click(planner, R.id.journey_planner_location__switch_btn);
		assertEquals("Corso Europa 10", planner.startPointText.getText().toString());
		assertEquals("Via Balbi 5", planner.requestInfo.getDestination().getName());
		click(planner, R.id.journey_planner_location__switch_btn);
		click(planner, R.id.journey_planner_location__search_btn);
		// Search opens a multi-choice dialog for the modes, with labels in this order.
		AlertDialog modes = ShadowAlertDialog.getLatestAlertDialog();
		assertArrayEquals(new CharSequence[] { "Bicycle", "Car", "Public transport", "On foot" }, shadowOf(modes).getItems());
		// A frame lets the dialog's list lay out before its items are clicked.
		frame();
		// Clicking items 0 and 1 unticks Bicycle and Car. Only On foot and Public transport are
		// left for the search.
		shadowOf(modes).clickOnItem(0);
		shadowOf(modes).clickOnItem(1);
		press(modes);

		TripList list = openTrips(TripList.class);
		assertEquals(5, list.requestInfo.getSearchRadius());
		assertEquals("Via Balbi 5", text(list, R.id.trip_summary__start_lbl));
		assertEquals("Corso Europa 10", text(list, R.id.trip_summary__stop_lbl));
		assertTrue(text(list, R.id.trip_list__date_time_lbl).startsWith("Leave at "));
		ViewGroup rows = (ViewGroup) list.findViewById(R.id.trip_list_layout);
		// Two trips remain: the walk first, then public transport. They are told apart by
		// distance, CO2 and segment count.
		assertEquals(2, rows.getChildCount());
		View walk = rows.getChildAt(0), transit = rows.getChildAt(1);
		assertEquals("5049 m", text(walk, R.id.trip_item__distance_lbl));
		assertEquals("CO2: 0 g", text(walk, R.id.trip_item__c02_emission_lbl));
		assertEquals(1, ((ViewGroup) walk.findViewById(R.id.trip_item__segments)).getChildCount());
		assertEquals("5163 m", text(transit, R.id.trip_item__distance_lbl));
		assertEquals("CO2: 231 g", text(transit, R.id.trip_item__c02_emission_lbl));
		assertEquals(3, ((ViewGroup) transit.findViewById(R.id.trip_item__segments)).getChildCount());
		// Each timetable reads "start - end". Both trips must leave at the same time, so the
		// transit row starts with the walk's departure.
		String leave = text(walk, R.id.trip_item__timetable_lbl).split(" - ")[0];
		assertTrue(text(transit, R.id.trip_item__timetable_lbl).startsWith(leave + " - "));
	}

	/**
	 * Jobs 48, 49: the origin from a location fix, the destination typed; a past time refused, an
	 * arrival time set from the form's calendar, then the same time as departure from the trip
	 * list's date line.
	 */
	@Test
	public void originByFixAndArrivalOrDepartureTime() throws Exception {
		// GPS is on and network is off, so the start is filled from the fix given below once
		// startResolved turns true.
		final JourneyPlannerLocation planner = openPlanner(true);
		AppDriver.fix(44.4208, 8.9412);
		AppDriver.waitUntil(() -> planner.startResolved);
		assertEquals("My position", planner.startPointText.getHint().toString());
		pick(planner.endPointText, "Corso Europa");
		click(planner, R.id.journey_planner_location__set_calendar_btn);

		JourneyPlannerDateTime dateTime = AppDriver.open(JourneyPlannerDateTime.class);
		// Two choices: 0 is departure and 1 is arrival, as the later "Leave at" and "Arrive by"
		// labels confirm.
		Spinner kind = (Spinner) dateTime.findViewById(R.id.journey_planner_location__arrival_departure_time_spinner);
		assertEquals(2, kind.getCount());
		kind.setSelection(1);
		// Yesterday comes first. Set must refuse it with a toast and start no activity.
		Calendar at = Calendar.getInstance();
		at.add(Calendar.DAY_OF_MONTH, -1);
		setDate(dateTime, at);
		click(dateTime, R.id.journey_planner_location__set_btn);
		assertEquals("Please choose a future time.", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(dateTime).getNextStartedActivity());
		// Two days after yesterday is tomorrow, at 9:30. The time dialog is then set to the same
		// hour and minute, so the screen's time matches at.
		at.add(Calendar.DAY_OF_MONTH, 2);
		at.set(Calendar.HOUR_OF_DAY, 9);
		at.set(Calendar.MINUTE, 30);
		setDate(dateTime, at);
		click(dateTime, R.id.journey_planner_location__time_txt);
		TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
		time.updateTime(9, 30);
		press(time);
		// The expected texts use the default locale's short time and long date formats.
		String shortTime = DateFormat.getTimeInstance(DateFormat.SHORT).format(at.getTime());
		assertEquals(shortTime, text(dateTime, R.id.journey_planner_location__time_txt));
		click(dateTime, R.id.journey_planner_location__set_btn);

		final JourneyPlannerLocation back = AppDriver.open(JourneyPlannerLocation.class);
		// The form comes back with where-from 1 and keeps the destination. The start must be
		// resolved again from a new fix.
		assertEquals(1, back.getIntent().getIntExtra("JOURNEY_PLANNING_WHERE_ARE_YOU_FROM", 0));
		assertEquals("Corso Europa 10", back.endPointText.getText().toString());
		AppDriver.fix(44.4208, 8.9412);
		AppDriver.waitUntil(() -> back.startResolved);
		TripList list = search(back);
		assertEquals("My position", text(list, R.id.trip_summary__start_lbl));
		assertEquals("Arrive by " + DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.SHORT).format(at.getTime()),
				text(list, R.id.trip_list__date_time_lbl));
		ViewGroup rows = (ViewGroup) list.findViewById(R.id.trip_list_layout);
		// All four modes are back. Every trip except index 2 ends exactly at the chosen arrival
		// time.
		assertEquals(4, rows.getChildCount());
		for (int i = 0; i < 4; i++)
			if (i != 2)
				assertTrue(text(rows.getChildAt(i), R.id.trip_item__timetable_lbl).endsWith(" - " + shortTime));
		// the public transport trip takes the last bus 12 (every 15 min) that still arrives in time
		long early = at.getTimeInMillis() - list.tripPlan.getTrips().get(2).getEndTime().getTime();
		// early is how long before the deadline the bus trip ends. For example, arriving at 9:22
		// for 9:30 gives 480000 ms, under the 960000 ms bound of 16 minutes.
		assertTrue(early >= 0 && early < 16 * 60000);

		// Tapping the trip list's date line reopens the date and time screen with where-from 0 and
		// the same time filled in.
		click(list, R.id.trip_list__date_time_lbl);
		dateTime = AppDriver.open(JourneyPlannerDateTime.class);
		assertEquals(0, dateTime.getIntent().getIntExtra("JOURNEY_PLANNING_WHERE_ARE_YOU_FROM", -1));
		assertEquals(shortTime, text(dateTime, R.id.journey_planner_location__time_txt));
		((Spinner) dateTime.findViewById(R.id.journey_planner_location__arrival_departure_time_spinner)).setSelection(0);
		// Switching to departure reloads the list with "Leave at" and no end time in the request.
		click(dateTime, R.id.journey_planner_location__set_btn);
		list = openTrips(TripList.class);
		assertEquals("Leave at " + DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.SHORT).format(at.getTime()),
				text(list, R.id.trip_list__date_time_lbl));
		assertNull(list.requestInfo.getEndTime());
		rows = (ViewGroup) list.findViewById(R.id.trip_list_layout);
		// The first trip now leaves at the chosen time.
		assertTrue(text(rows.getChildAt(0), R.id.trip_item__timetable_lbl).startsWith(shortTime + " - "));
	}

	/**
	 * Jobs 52, 53, 54: the public transport trip's segments; the first walk's turn-by-turn steps;
	 * its map with the start of each step, next and previous; the bus row's map.
	 */
	@Test
	public void segmentsTurnByTurnAndRouteMap() throws Exception {
		// The trip opened is the third one from a search with every mode.
		TripDetails details = openTransitTrip();
		assertEquals("Via Balbi 5", text(details, R.id.trip_summary__start_lbl));
		// The summary has the form "start - end, N min".
		assertTrue(text(details, R.id.trip_details__trip_summary_lbl).matches(".+ - .+, \\d+ min"));
		ListView segments = details.getListView();
		assertEquals(3, segments.getAdapter().getCount());
		// Each call builds a new row from the adapter. The bus row kept here is clicked at the end
		// of the test.
		View bus = row(segments, 1);
		assertEquals("Walk to stop Principe", text(row(segments, 0), R.id.trip_item__action_lbl));
		assertEquals("Take 12, towards Ospedale", text(bus, R.id.trip_item__action_lbl));
		assertEquals("From Principe", text(bus, R.id.trip_item__from_lbl));
		assertEquals("Direction Ospedale", text(bus, R.id.trip_item__direction_lbl));
		assertEquals("Get off at Ospedale", text(bus, R.id.trip_item__get_off_lbl));
		assertEquals("Walk to Corso Europa 10", text(row(segments, 2), R.id.trip_item__action_lbl));

		row(segments, 0).performClick();
		// Clicking the first walk row opens its steps, headed with the stop it walks to.
		TurnByTurnIndication steps = AppDriver.open(TurnByTurnIndication.class);
		assertEquals("Walk Principe", text(steps, R.id.turn_by_turn_indication__action_lbl));
		ListView stepList = steps.getListView();
		assertEquals(2, stepList.getAdapter().getCount());
		assertEquals("Go straight heading north", text(row(stepList, 0), R.id.turn_by_turn_indication_item__action_lbl));
		assertEquals("56 m", text(row(stepList, 0), R.id.turn_by_turn_indication_item__distance_lbl));
		assertEquals("Turn left heading west", text(row(stepList, 1), R.id.turn_by_turn_indication_item__action_lbl));

		steps.findViewById(R.id.header__view_container).findViewWithTag("SHOW_ON_MAP_TAG").performClick();
		// marker() expects a single itemized overlay. Next moves it through each segment's start
		// and then to the arrival marker, and previous moves it back.
		ShowTurnByTurnOnMap map = AppDriver.open(ShowTurnByTurnOnMap.class);
		assertEquals("Walk to Principe", marker(map).getTitle());
		click(map, R.id.show_turn_by_turn_on_map_next_turn);
		assertEquals("Bus 12", marker(map).getTitle());
		assertTrue(marker(map).getSnippet().startsWith("From: Principe\nDirection: Ospedale\nDeparts: "));
		click(map, R.id.show_turn_by_turn_on_map_next_turn);
		assertEquals("Walk to Corso Europa 10", marker(map).getTitle());
		click(map, R.id.show_turn_by_turn_on_map_next_turn);
		assertEquals("Corso Europa 10", marker(map).getTitle());
		// Only the arrival marker has a snippet that starts with "Arrival at".
		assertTrue(marker(map).getSnippet().startsWith("Arrival at "));
		click(map, R.id.show_turn_by_turn_on_map_prev_turn);
		assertEquals("Walk to Corso Europa 10", marker(map).getTitle());
		click(map, R.id.show_turn_by_turn_on_map_prev_turn);
		assertEquals("Bus 12", marker(map).getTitle());

		// The bus row opens a map whose single marker is the bus segment.
		bus.performClick();
		assertEquals("Bus 12", marker(AppDriver.open(ShowTurnByTurnOnMap.class)).getTitle());
	}

	/** Jobs 55, 56: a segment's options; rating the bus segment posts the form; around the first segment. */
	@Test
	public void rateASegmentAndLookAroundIt() throws Exception {
		TripDetails details = openTransitTrip();
		ListView segments = details.getListView();
		// A long click on a segment offers two options, and index 1 opens the rating form.
		row(segments, 1).performLongClick();
		AlertDialog options = ShadowAlertDialog.getLatestAlertDialog();
		assertArrayEquals(new CharSequence[] { "What is near here", "Rate this trip" }, shadowOf(options).getItems());
		shadowOf(options).clickOnItem(1);

		// Only the destination and ETA toggles are set. The posted feedback below shows them as
		// okdest and oketa true, with the other three flags false.
		JPQualityRating rating = AppDriver.open(JPQualityRating.class);
		((ToggleButton) rating.findViewById(R.id.jp_quality_rating__destination_button)).setChecked(true);
		((ToggleButton) rating.findViewById(R.id.jp_quality_rating__eta_button)).setChecked(true);
		EditText comment = (EditText) rating.findViewById(R.id.jp_quality_rating__comment_text);
		comment.setText("Bus on time");
		ViewGroup form = (ViewGroup) comment.getParent();
		// The send button has no id here and is taken as the last child of the comment's parent.
		form.getChildAt(form.getChildCount() - 1).performClick();
		// Sending runs in the background, so the test polls for the thank-you toast before reading
		// the service.
		AppDriver.waitUntil(() -> "Thank you, feedback sent.".equals(ShadowToast.getTextOfLatestToast()));
		// The service records posted forms by name, and the first JPQualityFeedback form holds a
		// "feedback" object.
		JSONObject sent = service.getPosted("JPQualityFeedback").get(0).getJSONObject("feedback");
		assertTrue(sent.getString("reqid").matches("JP\\d+;2;1"));
		assertEquals("Bus on time", sent.getString("com"));
		assertTrue(sent.getBoolean("okdest") && sent.getBoolean("oketa"));
		assertTrue(!sent.getBoolean("oklm") && !sent.getBoolean("oksspos") && !sent.getBoolean("oksetime"));

		// Option 0 on the first segment opens the around screen, headed with that segment's start.
		row(segments, 0).performLongClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		StuffAroundCurrentLocation around = AppDriver.open(StuffAroundCurrentLocation.class);
		assertEquals("Via Balbi 5", text(around, R.id.header__current_step_lbl));
	}

	/**
	 * Jobs 57, 58: a trip bookmarked twice is kept once; Bookmarks -> Trips lists it, a row plans it
	 * again without the add button, and its date line comes back to it.
	 */
	@Test
	public void bookmarkATripAndPlanItAgain() throws Exception {
		// The same trip is bookmarked twice under different names, and both adds show the success
		// toast. The list later holds one row named "To work 0", so the first bookmark is kept.
		TripList list = searchTyped();
		for (int i = 0; i < 2; i++) {
			list.findViewById(R.id.header__view_container).findViewWithTag("ADD_TO_BOOKMARK").performClick();
			AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
			EditText name = (EditText) shadowOf(prompt).getView();
			// The prompt is prefilled with "start - end".
			assertEquals("Via Balbi 5 - Corso Europa 10", name.getText().toString());
			name.setText("To work " + i);
			press(prompt);
			assertEquals("Trip added to bookmarks.", ShadowToast.getTextOfLatestToast());
		}

		// The options menu item with id 1 leads back to Home.
		shadowOf(list).clickMenuItem(1);
		final Home home = AppDriver.open(Home.class);
		// Waits until Home's grid has the bookmarks tile before clicking it.
		AppDriver.waitUntil(() -> home.findViewById(R.id.poi_home__buttons_container).findViewWithTag("BOOKMARKS_TAG") != null);
		clickGrid(home, "BOOKMARKS_TAG");
		clickGrid(AppDriver.open(BookmarksHome.class), "JOURNEY_PLANNING_TAG");
		final TripBookmarkList bookmarks = AppDriver.open(TripBookmarkList.class);
		AppDriver.waitUntil(() -> bookmarks.getListView().getAdapter() != null);
		ListView rows = bookmarks.getListView();
		assertEquals(1, rows.getAdapter().getCount());
		assertEquals("To work 0", text(row(rows, 0), R.id.trip_bookmark_item__display_name));

		rows.performItemClick(null, 0, 0);
		// A bookmark row plans the saved trip again on TripBookmarkListDetails, with all four
		// modes and no add button.
		TripBookmarkListDetails again = openTrips(TripBookmarkListDetails.class);
		assertEquals("Via Balbi 5", text(again, R.id.trip_summary__start_lbl));
		assertEquals("Corso Europa 10", text(again, R.id.trip_summary__stop_lbl));
		assertEquals(4, ((ViewGroup) again.findViewById(R.id.trip_list_layout)).getChildCount());
		assertEquals(View.GONE, again.findViewById(R.id.header__view_container).findViewWithTag("ADD_TO_BOOKMARK").getVisibility());
		click(again, R.id.trip_list__date_time_lbl);
		JourneyPlannerDateTime dateTime = AppDriver.open(JourneyPlannerDateTime.class);
		// where-from is 8 here, against 0 from TripList and 1 from the form.
		assertEquals(8, dateTime.getIntent().getIntExtra("JOURNEY_PLANNING_WHERE_ARE_YOU_FROM", 0));
		Calendar at = Calendar.getInstance();
		at.add(Calendar.DAY_OF_MONTH, 1);
		setDate(dateTime, at);
		click(dateTime, R.id.journey_planner_location__set_btn);
		again = openTrips(TripBookmarkListDetails.class);
		// The label is formatted from the request's own departure time. The check after it pins
		// only the day, which must be tomorrow.
		assertEquals("Leave at " + DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.SHORT).format(again.requestInfo.getDepartureTime()),
				text(again, R.id.trip_list__date_time_lbl));
		assertEquals(at.get(Calendar.DAY_OF_YEAR), dayOfYear(again.requestInfo.getDepartureTime()));
	}

	/**
	 * Errors on the form: locating with location services off, searching with an empty field and
	 * with a typed address not picked from the suggestions.
	 */
	@Test
	public void addressErrors() throws Exception {
		JourneyPlannerLocation planner = openPlanner(false);
		// With both providers off, asking to locate the end point shows a toast instead of waiting
		// for a fix.
		click(planner, R.id.journey_planner_location__end_point_btn);
		assertEquals("Location services are off.", ShadowToast.getTextOfLatestToast());
		click(planner, R.id.journey_planner_location__search_btn);
		// Empty fields count as not picked.
		assertEquals("Please pick an address from the list.", ShadowToast.getTextOfLatestToast());

		pick(planner.endPointText, "Corso Europa");
		// setText alone picks nothing: the start has text but no chosen place.
		planner.startPointText.setText("Via Balbi");
		click(planner, R.id.journey_planner_location__search_btn);
		assertEquals("Please pick an address from the list.", ShadowToast.getTextOfLatestToast());
		// A picked start edited afterwards is not searched with the place picked before.
		pick(planner.startPointText, "Via Balbi");
		planner.startPointText.setText("Via Balbi 7");
		// The latest dialog is kept before the click. If it is still the latest afterwards, the
		// search opened no modes dialog.
		AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
		click(planner, R.id.journey_planner_location__search_btn);
		assertEquals(shown, ShadowAlertDialog.getLatestAlertDialog());

		// None of the attempts started another activity.
		assertNull(shadowOf(planner).getNextStartedActivity());
	}

	/** Origin and destination both located at the same fix: the search is refused. */
	@Test
	public void sameOriginAndDestination() throws Exception {
		// Both ends are resolved from the same fix, and the search must refuse that.
		final JourneyPlannerLocation planner = openPlanner(true);
		AppDriver.fix(44.4208, 8.9412);
		AppDriver.waitUntil(() -> planner.startResolved);
		// The end button starts locating, and a second fix is needed before the end resolves too.
		click(planner, R.id.journey_planner_location__end_point_btn);
		AppDriver.fix(44.4208, 8.9412);
		AppDriver.waitUntil(() -> planner.endResolved);
		assertEquals("My position", planner.endPointText.getHint().toString());
		click(planner, R.id.journey_planner_location__search_btn);
		assertEquals("Start and destination must differ.", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(planner).getNextStartedActivity());
	}

	/**
	 * A request whose mode mask selects no mode gets the no-trips line; with the service gone, a new
	 * time for it gets the no-network dialog.
	 */
	@Test
	public void noTripsAndNoNetwork() throws Exception {
		Home home = AppDriver.startApp();
		// The trip list is launched from Home with a request built by hand, skipping the form. 0
		// is the mode mask with no mode set.
		RequestInfo request = new RequestInfo(new JourneyLocation(44.4168, 8.9260, "Via Balbi 5"),
				new JourneyLocation(44.4365, 8.9620, "Corso Europa 10"), 0, new Date(), null);
		TripList list = AppDriver.launch(TripList.class, new Intent(home, TripList.class).putExtra("JOURNEY_PLANNING_REQUEST_INFO", request));
		// Loading is over once the progress dialog exists and no longer shows.
		AppDriver.waitUntil(() -> list.progressDialog != null && !list.progressDialog.isShowing());
		assertEquals(View.VISIBLE, list.findViewById(R.id.trip_list__no_trip_lbl).getVisibility());
		assertEquals(0, ((ViewGroup) list.findViewById(R.id.trip_list_layout)).getChildCount());

		// Requests fail from here on, so the reload after a new date gets no answer.
		service.stop();
		click(list, R.id.trip_list__date_time_lbl);
		JourneyPlannerDateTime dateTime = AppDriver.open(JourneyPlannerDateTime.class);
		Calendar at = Calendar.getInstance();
		at.add(Calendar.DAY_OF_MONTH, 1);
		setDate(dateTime, at);
		click(dateTime, R.id.journey_planner_location__set_btn);
		AppDriver.open(TripList.class);
		// The reload runs in the background, so the test polls until the no-network alert is the
		// latest dialog.
		AppDriver.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& "No network connection.".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
	}

	// --- steps ---

	/**
	 * Home -> Journey planner -> Get directions: the planner's form, with GPS on or location
	 * services off.
	 */
	static JourneyPlannerLocation openPlanner(boolean gps) throws Exception {
		// Providers are set on the shadow LocationManager before the app starts. Network is always
		// off, so only gps decides whether a fix can resolve a field.
		LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, gps);
		shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
		// Home's journey planning tile opens JPHome, and its JP tile opens the form.
		clickGrid(AppDriver.startApp(), "JOURNEY_PLANNING_TAG");
		clickGrid(AppDriver.open(JPHome.class), "JP_TAG");
		return AppDriver.open(JourneyPlannerLocation.class);
	}

	/**
	 * Types the words in the field and taps the first suggestion. The list is dropped down here:
	 * Robolectric keeps activity windows hidden, where a device shows it by itself.
	 */
	public static void pick(final AutoCompleteTextView field, String words) throws Exception {
		field.setText(words);
		// Suggestions arrive asynchronously, so the adapter is polled until it holds at least one.
		AppDriver.waitUntil(() -> field.getAdapter().getCount() > 0);
		field.showDropDown();
		// A frame lets the popup lay out its rows before the first one is clicked.
		frame();
		ShadowListPopupWindow.getLatestListPopupWindow().performItemClick(0);
	}

	/** Search on the form, every mode ticked: the trip list loaded. */
	public static TripList search(JourneyPlannerLocation planner) throws Exception {
		click(planner, R.id.journey_planner_location__search_btn);
		// The modes dialog is accepted as it opens, without unticking any mode.
		press(ShadowAlertDialog.getLatestAlertDialog());
		return openTrips(TripList.class);
	}

	/** Via Balbi to Corso Europa, both typed, every mode. */
	static TripList searchTyped() throws Exception {
		JourneyPlannerLocation planner = openPlanner(false);
		pick(planner.startPointText, "Via Balbi");
		pick(planner.endPointText, "Corso Europa");
		return search(planner);
	}

	/** The third trip (walk, bus 12 from Principe to Ospedale, walk) opened. */
	static TripDetails openTransitTrip() throws Exception {
		((ViewGroup) searchTyped().findViewById(R.id.trip_list_layout)).getChildAt(2).performClick();
		// The third row of the list holds the transit trip, as the test for chosen modes shows.
		return AppDriver.open(TripDetails.class);
	}

	/** Opens the next trip list and waits until its trips are loaded. */
	static <T extends TripList> T openTrips(Class<T> type) throws Exception {
		final T list = AppDriver.open(type);
		// Rows exist only after loading, which ends when the progress dialog exists and no longer
		// shows.
		AppDriver.waitUntil(() -> list.progressDialog != null && !list.progressDialog.isShowing());
		return list;
	}

	/** Picks the date in the date dialog of the date and time screen. */
	static void setDate(JourneyPlannerDateTime dateTime, Calendar at) {
		click(dateTime, R.id.journey_planner_location__date_txt);
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// Calendar months start at 0, as DatePickerDialog.updateDate expects, so the fields pass
		// through unchanged.
		date.updateDate(at.get(Calendar.YEAR), at.get(Calendar.MONTH), at.get(Calendar.DAY_OF_MONTH));
		press(date);
		// The field then shows the date in the default locale's long format.
		assertEquals(DateFormat.getDateInstance(DateFormat.LONG).format(at.getTime()), text(dateTime, R.id.journey_planner_location__date_txt));
	}

	/** The start or arrival marker on the route map. */
	static OverlayItem marker(ShowTurnByTurnOnMap map) {
		// Returns null when no itemized overlay is present, and fails when there is more than one.
		OverlayItem found = null;
		for (Overlay overlay : ((MapView) map.findViewById(R.id.show_turn_by_turn_on_map__mapview)).getOverlays())
			if (overlay instanceof ItemizedOverlay) {
				assertNull(found);
				found = ((ItemizedOverlay) overlay).getItem(0);
			}
		return found;
	}

	/** Presses the dialog's positive button; its listener runs from the main looper. */
	static void press(AlertDialog dialog) {
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lets a frame pass, so that a shown list lays out its rows as on a device. */
	static void frame() {
		// 100 ms of main-looper time is enough for the tests here to see the rows laid out.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	/**
	 * Uses the default time zone, the same as the Calendar instances in the tests.
	 */
	static int dayOfYear(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		return calendar.get(Calendar.DAY_OF_YEAR);
	}

	static View row(ListView list, int i) {
		// Builds position i's row from the adapter, whether or not the list has drawn it.
		return list.getAdapter().getView(i, null, list);
	}

	static void click(Activity activity, int id) {
		// A missing id fails with a NullPointerException.
		activity.findViewById(id).performClick();
	}

	static void clickGrid(Activity activity, String tag) {
		// The search covers only the home grid container, so a header button with the same tag is
		// never matched.
		View button = activity.findViewById(R.id.poi_home__buttons_container).findViewWithTag(tag);
		assertTrue(tag, button != null && button.isEnabled());
		button.performClick();
	}

	static String text(Activity activity, int id) {
		// The cast fails if the id names a view that is not a TextView.
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}
}
