/*
 * Drives the train station screens from the app's start against the service started in setup,
 * through the home screen's around-me button, the list, its map, the board page and the long-press
 * directions dialog. Each test begins on a home screen whose around-me button is enabled and ends
 * by stopping the service unless the test already stopped it. The private helpers find views by
 * tag, wait for asynchronous loads with AppDriver.waitUntil, and read the planner request from the
 * next started intent.
 */
package it.zalledor.freetomove.trainstation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.MapView;

import it.zalledor.freetomove.AppDriver;
import it.zalledor.freetomove.AppPreferences;
import it.zalledor.freetomove.business.Attribute;
import it.zalledor.freetomove.business.Section;
import it.zalledor.freetomove.business.journeyplanning.JourneyLocation;
import it.zalledor.freetomove.business.journeyplanning.RequestInfo;
import it.zalledor.freetomove.cocities.R;
import it.zalledor.freetomove.journeyplanning.JourneyPlannerLocation;

import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import replacementservice.ReplacementService;

/**
 * Train station jobs from the app's start: stations around me, on the map, a station's board,
 * directions to and from a station, and the list without network.
 */
@RunWith(RobolectricTestRunner.class)
public class TrainStationJobsTest {

	private ReplacementService service;
	private TrainStationHome stationHome;

	@Before
	public void start() throws Exception {
		service = AppDriver.startService();
		AppDriver.fix(44.42, 8.94);
		click(AppDriver.startApp(), "TRAIN_STATION_TAG");
		stationHome = AppDriver.open(TrainStationHome.class);
		AppDriver.fix(44.42, 8.94);
		// Tests must not start before the around-me button is enabled, because click() asserts
		// isEnabled and would fail on a button still disabled.
		AppDriver.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return stationHome.findViewById(R.id.poi_home__buttons_container).findViewWithTag("AROUND_ME_TAG").isEnabled();
			}
		});
	}

	@After
	public void stop() {
		// The no-network test stops the service itself and nulls the field, so this check keeps it
		// from being stopped twice.
		if (service != null)
			service.stop();
	}

	@Test
	public void stationsAroundMeOnTheMapAndTheBoard() throws Exception {
		TrainStationList list = openList();
		assertEquals(1, list.getListAdapter().getCount());
		View row = list.getListAdapter().getView(0, null, list.getListView());
		assertEquals("Centro", ((TextView) row.findViewById(R.id.train_station_item__title_lbl)).getText().toString());
		assertEquals("Regional trains", ((TextView) row.findViewById(R.id.train_station_item__description_lbl)).getText().toString());

		click(list, "SHOW_ON_MAP_TAG");
		TrainStationMap map = AppDriver.open(TrainStationMap.class);
		final MapView mapView = (MapView) map.findViewById(R.id.poi_map__mapview);
		// The overlays arrive asynchronously; the test waits for both before tapping, and index 1
		// below is the station overlay.
		AppDriver.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return mapView.getOverlays().size() == 2;
			}
		});
		click(map, "REFRESH_TAG");
		// Refresh shows a dialog; once it closes the count is still 2, so a refresh replaces the
		// overlays rather than adding to them.
		AppDriver.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertEquals(2, mapView.getOverlays().size());
		ItemizedOverlay station = (ItemizedOverlay) mapView.getOverlays().get(1);
		// Tapping at the item's own point gives a zero pixel offset, which lies inside a marker
		// whose bottom centre sits on the point; the balloon then holds the title and snippet
		// joined by a newline.
		assertTrue(station.onTap(station.getItem(0).getPoint(), mapView));
		assertEquals("Centro\nRegional trains", ((TextView) mapView.findViewWithTag("balloon")).getText().toString());

		// the board is the railway's page, asked for with the station's name (the page is not fetched)
		list.getListView().performItemClick(null, 0, 0);
		TrainStationDetails board = AppDriver.open(TrainStationDetails.class);
		String page = shadowOf((WebView) board.findViewById(R.id.train_station_details__view)).getLastLoadData().data;
		assertTrue(page, page.contains("<form name=\"viaggiatreno\" method=\"POST\" action=\"http://mobile.viaggiatreno.it/viaggiatreno/mobile/stazione\">"));
		assertTrue(page, page.contains("<input type=\"hidden\" name=\"stazione\">"));
		assertTrue(page, page.contains("onload=\"sendData('Centro');\""));
	}

	@Test
	public void directionsToAndFromAStation() throws Exception {
		TrainStationList list = openList();
		assertEquals(View.VISIBLE, list.findViewById(R.id.train_station__click_and_hold_for_options).getVisibility());

		// Item 0 of the long-press dialog puts the station in the destination, leaving the origin
		// with an empty name; 15 is the search radius when the city's planner has no modality
		// attribute added.
		RequestInfo to = directions(list, 0, "Directions to here");
		assertStation(to.getDestination());
		assertEquals("", to.getOrigin().getName());
		assertEquals(15, to.getSearchRadius());

		RequestInfo from = directions(list, 1, "Directions from here");
		assertStation(from.getOrigin());
		assertEquals("", from.getDestination().getName());

		// a city whose planner offers walk and public transport only
		Section planner = new AppPreferences(list).getSelectedCity().findSectionByName("JourneyPlanner");
		// The assertion on the next line only holds if the planner section is read again when the
		// dialog item is picked, since the change is made after the list was loaded; with it, the
		// radius drops from 15 to 5.
		planner.getAttributes().add(0, new Attribute(planner, new JSONObject("{k:TransportModalityType,v:5}")));
		assertEquals(5, directions(list, 0, "Directions to here").getSearchRadius());
	}

	@Test
	public void withoutNetworkTheListShowsTheErrorDialog() throws Exception {
		service.stop();
		service = null;
		click(stationHome, "AROUND_ME_TAG");
		TrainStationList list = AppDriver.open(TrainStationList.class);
		AppDriver.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
				return dialog != null && "No network connection.".equals(shadowOf(dialog).getMessage().toString());
			}
		});
		// No adapter is ever set when the load fails, so the list stays without rows.
		assertNull(list.getListAdapter());
	}

	private TrainStationList openList() throws Exception {
		click(stationHome, "AROUND_ME_TAG");
		final TrainStationList list = AppDriver.open(TrainStationList.class);
		// The adapter is set only after the stations arrive, so waiting on it makes the returned
		// list ready to read.
		AppDriver.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return list.getListAdapter() != null;
			}
		});
		return list;
	}

	/** Long-presses the row, picks the dialog's item and returns the request the planner is opened with. */
	private static RequestInfo directions(TrainStationList list, int item, String label) throws Exception {
		ListView rows = list.getListView();
		// The listener is called directly with a null view and position 0, so each call works on
		// the first station row; the dialog is expected to offer exactly two items.
		rows.getOnItemLongClickListener().onItemLongClick(rows, null, 0, 0);
		AlertDialog options = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(2, shadowOf(options).getItems().length);
		assertEquals(label, shadowOf(options).getItems()[item]);
		shadowOf(options).clickOnItem(item);
		Intent planner = AppDriver.nextStarted();
		assertEquals(JourneyPlannerLocation.class.getName(), planner.getComponent().getClassName());
		return (RequestInfo) planner.getParcelableExtra("JOURNEY_PLANNING_REQUEST_INFO");
	}

	private static void assertStation(JourneyLocation location) {
		assertEquals("Centro", location.getName());
		// The station lies close to the coordinates given in setup, and the small tolerance
		// requires the exact stored position.
		assertEquals(44.4190, location.getLatitude(), 1e-9);
		assertEquals(8.9418, location.getLongitude(), 1e-9);
	}

	/** Clicks the enabled view with the given tag (grid or header button). */
	private static void click(Activity activity, String tag) {
		// Searching from the decor view reaches header buttons as well as the content, and the
		// assertion names the tag that is disabled.
		View view = activity.getWindow().getDecorView().findViewWithTag(tag);
		assertTrue(tag, view.isEnabled());
		view.performClick();
	}
}
