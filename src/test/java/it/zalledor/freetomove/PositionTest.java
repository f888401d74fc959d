/*
 * Drives the location features against the replacement service, with BoxGeocoder in place of the
 * platform geocoder. A fix near the centre enables Home's position items. The position screen then
 * offers directions and find place, around me counts each kind of point within the radius, and the
 * address search goes through the geocoder. The last test covers no chosen city, providers
 * switched off and a fix outside every city. Each test gets its own service, started before it and
 * stopped after it.
 */
package it.zalledor.freetomove;

import static it.zalledor.freetomove.StartAndHomeTest.dialog;
import static it.zalledor.freetomove.StartAndHomeTest.press;
import static it.zalledor.freetomove.StartAndHomeTest.tagged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import it.zalledor.freetomove.business.journeyplanning.RequestInfo;
import it.zalledor.freetomove.cam.CamList;
import it.zalledor.freetomove.cocities.R;
import it.zalledor.freetomove.journeyplanning.JourneyPlannerLocation;
import it.zalledor.freetomove.journeyplanning.JourneyPlanningTest;
import it.zalledor.freetomove.journeyplanning.TripList;
import it.zalledor.freetomove.park.ParkList;
import it.zalledor.freetomove.stoppoint.StopPointList;
import it.zalledor.freetomove.traffic.TrafficList;
import it.zalledor.freetomove.trainstation.TrainStationList;
import it.zalledor.freetomove.trainstation.TrainStationMap;
import it.zalledor.freetomove.vms.VmsHome;
import it.zalledor.freetomove.vms.VmsList;
import it.zalledor.freetomove.vms.VmsMap;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import replacementservice.ReplacementService;

/** Jobs 8-11: my position, directions from/to it, around me with its counts, find place; no fix, no city. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = BoxGeocoder.class)
public class PositionTest {

	/**
	 * Read per test instance, so it is the application Robolectric set up for the current test.
	 */
	private final Application app = RuntimeEnvironment.getApplication();
	private ReplacementService service;

	/**
	 * The service has to run before AppDriver.startApp, which loads the registry from it.
	 */
	@Before
	public void startService() throws Exception {
		service = AppDriver.startService();
	}

	/**
	 * Runs after a failing test too, so the port is free for the next one.
	 */
	@After
	public void stopService() {
		service.stop();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Switches GPS and network together, so the app finds either both providers or none;
	 * AppDriver.fix on its own only turns GPS on.
	 */
	private void providers(boolean on) {
		LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, on);
		shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, on);
	}

	/** Home after a fix at the given point. */
	private Home locatedHome(double latitude, double longitude) throws Exception {
		// MY_POSITION_TAG turning enabled is the sign that Home has taken the fix.
		final Home home = AppDriver.startApp();
		AppDriver.fix(latitude, longitude);
		AppDriver.waitUntil(() -> tagged(home, "MY_POSITION_TAG").isEnabled());
		return home;
	}

	@Test
	public void myPositionDirectionsAndFindPlace() throws Exception {
		Home home = locatedHome(44.4208, 8.9412);
		tagged(home, "MY_POSITION_TAG").performClick();
		// The position screen waits for its own fix, so a fix is sent again after it opens.
		final ShowCurrentLocation here = AppDriver.open(ShowCurrentLocation.class);
		AppDriver.fix(44.4208, 8.9412);
		AppDriver.waitUntil(() -> "My position".equals(here.whereIAmLabel.getText().toString()));
		assertEquals(View.VISIBLE, here.findViewById(R.id.show_current_location__find_place).getVisibility());
		assertEquals(View.VISIBLE, here.findViewById(R.id.show_current_location__get_directions).getVisibility());
		// 44420800 is the fix latitude 44.4208 times 1E6, the map centre in microdegrees.
		assertEquals(1, here.mapView.getOverlays().size());
		assertEquals(17, here.mapView.getZoomLevel());
		assertEquals(44420800, here.mapView.getMapCenter().getLatitudeE6());

		Intent planner = null;
		// which 0 picks "Directions to here" and which 1 picks "Directions from here"; planner
		// keeps the last intent, the "from here" one, for the search below.
		for (int which = 0; which < 2; which++) {
			here.findViewById(R.id.show_current_location__get_directions).performClick();
			assertEquals("[Directions to here, Directions from here]", Arrays.toString(shadowOf(dialog()).getItems()));
			shadowOf(dialog()).clickOnItem(which);
			planner = AppDriver.nextStarted();
			assertEquals(JourneyPlannerLocation.class.getName(), planner.getComponent().getClassName());
			assertEquals(2, planner.getIntExtra("JOURNEY_PLANNING_WHERE_ARE_YOU_FROM", 0));
			RequestInfo request = planner.getParcelableExtra("JOURNEY_PLANNING_REQUEST_INFO");
			assertEquals(15, request.getSearchRadius());
			// "to here" makes my position the destination, "from here" the origin.
			assertEquals("My position", (which == 0 ? request.getDestination() : request.getOrigin()).getName());
			// The latitude is compared with a 1E-6 tolerance because it is a double.
			assertEquals(44.4208, (which == 0 ? request.getDestination() : request.getOrigin()).getLatitude(), 1E-6);
		}
		// From here: the start field stays empty under its "My position" hint, and the search runs.
		JourneyPlannerLocation form = AppDriver.launch(JourneyPlannerLocation.class, planner);
		// "Corso Europa" starts with the first two words of BoxGeocoder's "Corso Europa 10", so
		// the geocoder offers that place as the end point.
		JourneyPlanningTest.pick((AutoCompleteTextView) form.findViewById(R.id.journey_planner_location__end_point_txt), "Corso Europa");
		TripList trips = JourneyPlanningTest.search(form);
		// The origin came from the position, so the trip's start label shows "My position", not an
		// address.
		assertEquals("My position", text(trips, R.id.trip_summary__start_lbl));
		assertEquals("Corso Europa 10", text(trips, R.id.trip_summary__stop_lbl));

		here.findViewById(R.id.show_current_location__find_place).performClick();
		assertEquals(StuffAroundCurrentLocation.class.getName(), AppDriver.nextStarted().getComponent().getClassName());
		// Find place stores the fix as the active region, so its latitude is again 44.4208 × 1E6 =
		// 44420800.
		assertEquals(44420800, here.appPreferences.getActiveRegion().getLatitudeE6());
	}

	@Test
	public void aroundMeCounts() throws Exception {
		final Home home = locatedHome(44.4208, 8.9412);
		tagged(home, "AROUND_ME_TAG").performClick();
		final StuffAroundCurrentLocation around = AppDriver.open(StuffAroundCurrentLocation.class);
		assertEquals("My position", text(around, R.id.header__current_step_lbl));
		// 500 m is the default radius, as PreferencesTest also expects before changing it.
		assertEquals("within 500 m", text(around, R.id.stuff_around_current_location__stop_point_radius_lbl));
		// The counts load in the background; waiting until the station and park labels have left
		// "Loading…" lets the loop read final values.
		AppDriver.waitUntil(() -> !around.trainStationNumberLabel.getText().toString().equals("Loading…")
				&& !around.parkNumberLabel.getText().toString().equals("Loading…"));
		// Each row: count, then what its row, list icon and map icon open.
		Object[][] rows = {
				{ around.parkNumberLabel, "2 car parks", around.parkRow, it.zalledor.freetomove.park.ShowAllOnMap.class, around.parkViewListButton, ParkList.class, around.parkViewMapButton },
				{ around.stopPointNumberLabel, "2 stops", around.stopPointRow, it.zalledor.freetomove.stoppoint.ShowAllOnMap.class, around.stopPointViewListButton, StopPointList.class, around.stopPointViewMapButton },
				{ around.trafficNumberLabel, "3 traffic events", around.trafficRow, it.zalledor.freetomove.traffic.ShowAllOnMap.class, around.trafficViewListButton, TrafficList.class, around.trafficViewMapButton },
				{ around.vmsNumberLabel, "2 signs", around.vmsRow, VmsMap.class, around.vmsViewListButton, VmsList.class, around.vmsViewMapButton },
				{ around.camNumberLabel, "2 cameras", around.camRow, it.zalledor.freetomove.cam.ShowAllOnMap.class, around.camViewListButton, CamList.class, around.camViewMapButton },
				{ around.trainStationNumberLabel, "1 stations", around.trainStationRow, TrainStationMap.class, around.trainStationViewListButton, TrainStationList.class, around.trainStationViewMapButton } };
		// For each row the clicks go to index 2 (the row), then 4 (the list icon), then 6 (the map
		// icon); i == 4 expects the list class at index 5, and the other two expect the map class
		// at index 3.
		for (Object[] row : rows) {
			assertEquals(row[1], ((TextView) row[0]).getText().toString());
			assertTrue(((View) row[2]).isEnabled());
			for (int i = 2; i <= 6; i += 2) {
				((View) row[i]).performClick();
				assertEquals(((Class) row[i == 4 ? 5 : 3]).getName(), AppDriver.nextStarted().getComponent().getClassName());
			}
		}

		// Back Home, refreshed at a corner with nothing near: every count is 0 and its row stays off.
		tagged(home, "REFRESH_TAG").performClick();
		// The refresh is let finish before the new fix is sent.
		AppDriver.waitUntil(() -> !home.progressDialog.isShowing());
		// 44.455, 8.885 is a point with none of the service's points within the radius, so every
		// count comes out 0.
		AppDriver.fix(44.455, 8.885);
		// Waits until Home holds the new latitude, so the around-me screen opened next uses this
		// fix and not the first one.
		AppDriver.waitUntil(() -> home.latitude == 44.455);
		tagged(home, "AROUND_ME_TAG").performClick();
		final StuffAroundCurrentLocation empty = AppDriver.open(StuffAroundCurrentLocation.class);
		// Stations are awaited first; the stop count and both row states are read after that wait.
		AppDriver.waitUntil(() -> "0 stations".equals(empty.trainStationNumberLabel.getText().toString()));
		assertEquals("0 stops", empty.stopPointNumberLabel.getText().toString());
		assertFalse(empty.stopPointRow.isEnabled());
		assertFalse(empty.parkRow.isEnabled());
	}

	@Test
	public void findPlaceByAddress() throws Exception {
		// The address search is reached from the message-signs sub-home, and the signs become the
		// only kind counted at the end.
		Home home = AppDriver.startApp();
		tagged(home, "VMS_TAG").performClick();
		VmsHome signs = AppDriver.open(VmsHome.class);
		tagged(signs, "SEARCH_BY_ADDRESS_TAG").performClick();
		final FindPlace find = AppDriver.open(FindPlace.class);
		assertEquals("Search by address", text(find, R.id.header__current_step_lbl));

		// The geocoder fails: the user is told the address search is not available.
		BoxGeocoder.down = true;
		// Setting the text starts the filter, which calls the shadowed geocoder; with down set,
		// BoxGeocoder throws an IOException.
		find.searchField.setText("Via Roma");
		// dialog() can be null before any dialog has appeared in this test, hence the null check.
		AppDriver.waitUntil(() -> dialog() != null && "Address search is not available now.".equals(shadowOf(dialog()).getMessage()));
		press(dialog(), DialogInterface.BUTTON_NEGATIVE);

		// down is static and outlives this test, so it is cleared as soon as the failure case is
		// done.
		BoxGeocoder.down = false;
		find.searchField.setText("Via Roma 1");
		AppDriver.waitUntil(() -> find.searchField.getAdapter().getCount() == 1);
		// lastQuery is the name, the maximum and then the four box values: the app asks for at
		// most 5 results in 44.38 to 44.46 and 8.88 to 9.0, which contains Via Roma 10 at 44.4186,
		// 8.9381.
		assertEquals("Via Roma 1 Genova 5 44.38,8.88,44.46,9.0", BoxGeocoder.lastQuery);
		// The row joins the two address lines, each followed by a space: "Via Roma 10 " then
		// "16121 Genova ".
		assertEquals("Via Roma 10 16121 Genova ", ((TextView) find.searchField.getAdapter().getView(0, null, null)).getText().toString());

		// An address the geocoder does not know empties the list.
		find.searchField.setText("Via Nessuna");
		// "via nessuna" starts with none of the places' first two words, "via balbi", "corso
		// europa" or "via roma", so nothing matches.
		AppDriver.waitUntil(() -> find.searchField.getAdapter().getCount() == 0);
		// Searching again puts the single Via Roma row back into the adapter for the completion
		// below.
		find.searchField.setText("Via Roma 1");
		AppDriver.waitUntil(() -> find.searchField.getAdapter().getCount() == 1);

		find.searchField.showDropDown();
		// Idling lays out the drop-down, so row 0 can be selected and completed.
		shadowOf(Looper.getMainLooper()).idle();
		find.searchField.setListSelection(0);
		find.searchField.performCompletion();
		// After the pick the field is emptied and the next screen is started instead.
		assertEquals("", find.searchField.getText().toString());
		Intent intent = AppDriver.nextStarted();
		assertEquals(5, intent.getIntExtra("POI_TO_SEARCH_FOR", 0));
		final StuffAroundCurrentLocation around = AppDriver.launch(StuffAroundCurrentLocation.class, intent);
		// The header shows the first address line of the chosen place.
		assertEquals("Via Roma 10", text(around, R.id.header__current_step_lbl));
		// Only the signs asked for are counted, around the address.
		assertEquals(View.GONE, around.stopPointRow.getVisibility());
		assertEquals(View.GONE, around.parkRow.getVisibility());
		AppDriver.waitUntil(() -> "2 signs".equals(around.vmsNumberLabel.getText().toString()));
	}

	@Test
	public void noCityNoProvidersAndOutsideEveryCity() throws Exception {
		// No city chosen yet: the position screen sends the user Home.
		ShowCurrentLocation early = AppDriver.launch(ShowCurrentLocation.class, new Intent(app, ShowCurrentLocation.class));
		// The screen is launched before startApp, while no city is stored yet, so it finishes at
		// once and starts Home.
		assertTrue(early.isFinishing());
		assertEquals(Home.class.getName(), AppDriver.nextStarted().getComponent().getClassName());

		// Location off: Home does not locate, so the position items stay off.
		providers(false);
		final Home home = AppDriver.startApp();
		assertEquals(View.VISIBLE, tagged(home, "REFRESH_TAG").getVisibility());
		assertFalse(tagged(home, "MY_POSITION_TAG").isEnabled());

		// A fix outside every city.
		providers(true);
		// Refresh makes Home locate again now that the providers are on; the fix is sent once the
		// refresh's progress dialog has closed.
		tagged(home, "REFRESH_TAG").performClick();
		AppDriver.waitUntil(() -> !home.progressDialog.isShowing());
		// 45.07, 7.68 lies outside the service's cities, yet the around-me item still turns
		// enabled once the fix arrives.
		AppDriver.fix(45.07, 7.68);
		AppDriver.waitUntil(() -> tagged(home, "AROUND_ME_TAG").isEnabled());
		tagged(home, "AROUND_ME_TAG").performClick();
		assertEquals("Your position is outside the cities served.", shadowOf(dialog()).getMessage());
		press(dialog(), DialogInterface.BUTTON_NEGATIVE);
		// The negative button only closes the dialog; no activity is started.
		assertEquals(null, shadowOf(app).getNextStartedActivity());

		tagged(home, "MY_POSITION_TAG").performClick();
		assertEquals("Your position is in another city.", shadowOf(dialog()).getMessage());
		// Unlike around me, my position offers to go on, and the positive button opens the
		// position screen.
		press(dialog(), DialogInterface.BUTTON_POSITIVE);
		final ShowCurrentLocation here = AppDriver.open(ShowCurrentLocation.class);
		AppDriver.fix(45.07, 7.68);
		// Outside every city the screen reports the position as unavailable, both in its label and
		// in a toast.
		AppDriver.waitUntil(() -> "Your position is not available.".equals(here.whereIAmLabel.getText().toString()));
		assertEquals("Your position is not available.", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, here.findViewById(R.id.show_current_location__find_place).getVisibility());
		assertEquals(View.GONE, here.findViewById(R.id.show_current_location__get_directions).getVisibility());
		providers(false);
		// With the providers off, refreshing the position screen shows a toast instead of
		// locating.
		here.findViewById(R.id.show_current_location__refresh).performClick();
		assertEquals("Location services are off.", ShadowToast.getTextOfLatestToast());

		// A sub-home's "around me" outside every city offers only Close.
		providers(true);
		tagged(home, "VMS_TAG").performClick();
		final VmsHome signs = AppDriver.open(VmsHome.class);
		AppDriver.fix(45.07, 7.68);
		AppDriver.waitUntil(() -> tagged(signs, "AROUND_ME_TAG").isEnabled());
		tagged(signs, "AROUND_ME_TAG").performClick();
		assertEquals("Your position is in another city.", shadowOf(dialog()).getMessage());
		// On the sub-home the dialog's positive button is GONE, so the negative one is the only
		// way out, and it starts nothing.
		assertEquals(View.GONE, dialog().getButton(DialogInterface.BUTTON_POSITIVE).getVisibility());
		press(dialog(), DialogInterface.BUTTON_NEGATIVE);
		assertEquals(null, shadowOf(app).getNextStartedActivity());
	}
}
