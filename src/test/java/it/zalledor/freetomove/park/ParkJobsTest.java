/*
 * Runs end-to-end Robolectric tests that drive the app from Home or the Parks home through lists,
 * details, maps, search, bookmarks and directions, against a ReplacementService started before
 * each test and stopped after it. Navigation clicks views found by tag in the grid container or
 * the header container, then takes the activity of the expected class from AppDriver.open.
 * Asynchronous loads are awaited with AppDriver.waitUntil on visible state such as adapters,
 * dialogs or labels. Each around-me path first sets a fix with AppDriver.fix and then waits for
 * the AROUND_ME_TAG button to be enabled before clicking it. The static helpers at the end are
 * shared with ParkFeedbackTest.
 */
package it.zalledor.freetomove.park;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.CompletionInfo;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;

import it.zalledor.freetomove.AppDriver;
import it.zalledor.freetomove.AppPreferences;
import it.zalledor.freetomove.BookmarksHome;
import it.zalledor.freetomove.Home;
import it.zalledor.freetomove.StuffAroundCurrentLocation;
import it.zalledor.freetomove.business.Attribute;
import it.zalledor.freetomove.business.Section;
import it.zalledor.freetomove.business.journeyplanning.RequestInfo;
import it.zalledor.freetomove.business.park.Park;
import it.zalledor.freetomove.cocities.R;
import it.zalledor.freetomove.journeyplanning.JourneyPlannerLocation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import replacementservice.ReplacementService;

/**
 * The park jobs from the app's start against the replacement service: parks around me, on the
 * map, details, search, bookmarks, directions, one park on the map, and no network.
 */
@RunWith(RobolectricTestRunner.class)
public class ParkJobsTest {

	/**
	 * Reassigned by tests that stop and restart the service, so stopService stops the current
	 * instance.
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

	/** Jobs 24, 26, 30: Parks -> around me -> list; a row opens its details, whose map shows it. */
	@Test
	public void parksAroundMeOpenDetailsAndTheirMap() throws Exception {
		ParkList list = openParkList();
		// rows joins each row's title and description with " | "; the first row shows free spaces
		// and a distance, the second only a distance.
		assertArrayEquals(new String[] { "Parcheggio Centro | 120 free - 139 m", "Piazza della Vittoria | Distance 193 m" }, rows(list.getListView()));

		// Row 0 is Parcheggio Centro, whose id P1 is checked again on its map.
		ParkDetails details = openDetails(list, 0);
		assertEquals("Parcheggio Centro", text(details, R.id.header__current_position_lbl));
		assertEquals("Underground", text(details, R.id.park_details__type));
		assertEquals("Total spaces: 300", text(details, R.id.park_details__spaces));
		assertEquals("Free spaces: 120", text(details, R.id.park_details__free_spaces));
		assertEquals("Disabled spaces: 6", text(details, R.id.park_details__disabled_spots));
		assertEquals("Tariff: 2.00 EUR/h", text(details, R.id.park_details__tariff));
		assertEquals("Day ticket: Yes", text(details, R.id.park_details__day_ticket));

		// clickHeader fails unless the button is present and VISIBLE, so hidden header buttons are
		// caught here.
		clickHeader(details, "SHOW_ON_MAP_TAG");
		ShowOnMap map = AppDriver.open(ShowOnMap.class);
		assertEquals("P1", ((Park) map.getIntent().getParcelableExtra("Parking")).getId());
		assertEquals("Parcheggio Centro", text(map, R.id.header__current_step_lbl));
		// titles flattens the items of every overlay, so contains finds the park's pin among any
		// others on the map.
		assertTrue(titles(map, R.id.show_on_map__mapview).contains("Parcheggio Centro"));
		assertNotNull(header(map, "ADD_TO_BOOKMARK"));
		assertNotNull(header(map, "GET_DIRECTIONS"));
	}

	/** Job 25: Home around me -> park row map -> pins; a balloon opens details, the list button the list. */
	@Test
	public void parksOnTheMap() throws Exception {
		Home home = AppDriver.startApp();
		// The fix is set after the app starts and before waiting for AROUND_ME_TAG to become
		// enabled.
		AppDriver.fix(44.42, 8.94);
		final GridView grid = (GridView) home.findViewById(R.id.poi_home__buttons_container);
		AppDriver.waitUntil(() -> grid.findViewWithTag("AROUND_ME_TAG").isEnabled());
		clickGrid(home, "AROUND_ME_TAG");
		final StuffAroundCurrentLocation around = AppDriver.open(StuffAroundCurrentLocation.class);
		// Waiting for the "2 car parks" label makes sure the parks are loaded before the map
		// button is pressed.
		AppDriver.waitUntil(() -> text(around, R.id.stuff_around_current_location__park_number_lbl).equals("2 car parks"));
		around.findViewById(R.id.stuff_around_current_location__park_view_map).performClick();

		final ShowAllOnMap map = AppDriver.open(ShowAllOnMap.class);
		// Three pins are expected although two car parks were counted; the later check only
		// requires both park names among them.
		AppDriver.waitUntil(() -> titles(map, R.id.poi_map__mapview).size() == 3);
		clickHeader(map, "REFRESH_TAG");
		// The refresh shows a dialog, and the reload is taken as done once the latest dialog stops
		// showing; the recount of 3 shows a refresh adds no duplicate pins.
		AppDriver.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertEquals(3, titles(map, R.id.poi_map__mapview).size());
		assertTrue(titles(map, R.id.poi_map__mapview).containsAll(Arrays.asList("Parcheggio Centro", "Piazza della Vittoria")));
		// tapOnMap dispatches a touch at the pin's projected pixel, which makes the map show a
		// view tagged "balloon".
		tapOnMap(map, R.id.poi_map__mapview, "Piazza della Vittoria");
		MapView mapView = (MapView) map.findViewById(R.id.poi_map__mapview);
		TextView balloon = (TextView) mapView.findViewWithTag("balloon");
		// The balloon's text is the pin title followed by "\nTap for details".
		assertEquals("Piazza della Vittoria\nTap for details", balloon.getText().toString());
		balloon.performClick();
		ParkDetails details = AppDriver.open(ParkDetails.class);
		assertEquals("Piazza della Vittoria", text(details, R.id.header__current_position_lbl));

		// The header click goes to the map screen, which is still usable after it opened the
		// details.
		clickHeader(map, "SHOW_ON_LIST_TAG");
		ListView listView = AppDriver.open(ParkList.class).getListView();
		AppDriver.waitUntil(() -> listView.getAdapter() != null);
		// The list opened from the map holds the same two parks as the around-me list.
		assertEquals(2, listView.getAdapter().getCount());
	}

	/** Job 27: Parks -> search by name -> a suggestion opens its details. */
	@Test
	public void searchAParkByName() throws Exception {
		clickGrid(openParkHome(), "SEARCH_BY_NAME_TAG");
		ParkSearch search = AppDriver.open(ParkSearch.class);
		final AutoCompleteTextView field = (AutoCompleteTextView) search.findViewById(R.id.park_search__search_field);
		// the filter's worker leaves the list alone: the UI thread publishes the parks found
		new ParkSearchFilter((ParkSearchAdapter) field.getAdapter()).performFiltering("Porto");
		assertEquals(0, field.getAdapter().getCount());
		field.setText("Porto");
		// Typing runs the field's own filter, and waitUntil polls until the results published on
		// the UI thread reach the adapter.
		AppDriver.waitUntil(() -> field.getAdapter().getCount() > 0);
		field.showDropDown();
		// Idling the main looper runs the queued UI work so the drop-down's first item is in place
		// before getItem reads it.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Porto", ((Park) field.getAdapter().getItem(0)).getName());
		// Committing completion 0 picks the first suggestion; the field is then emptied, as the
		// next assertion requires.
		field.onCommitCompletion(new CompletionInfo(0, 0, null));
		assertEquals("", field.getText().toString());
		// openLoaded waits for the loading dialog to close, so the labels show the service's copy
		// of Porto.
		ParkDetails details = openLoaded(ParkDetails.class);
		assertEquals("Porto", text(details, R.id.header__current_position_lbl));
		// Porto has zero free spaces, and the zero is printed as a number rather than left out.
		assertEquals("Free spaces: 0", text(details, R.id.park_details__free_spaces));
	}

	/**
	 * Jobs 28, 61: bookmark from the list's long press, the details and the map; Bookmarks ->
	 * parks lists them, a row opens its details without the add button, whose map shows it.
	 */
	@Test
	public void bookmarkParksAndOpenABookmark() throws Exception {
		ParkList list = openParkList();
		// Row 1 is Piazza della Vittoria; longClick calls the long-click listener directly, with
		// no row view.
		longClick(list.getListView(), 1);
		AlertDialog options = ShadowAlertDialog.getLatestAlertDialog();
		// The menu order makes item 0 add a bookmark, item 1 give directions to the park and item
		// 2 give directions from it.
		assertArrayEquals(new CharSequence[] { "Add to bookmarks", "Directions to here", "Directions from here" }, shadowOf(options).getItems());
		shadowOf(options).clickOnItem(0);
		nameAndConfirm("Vittoria");

		ParkDetails details = openDetails(list, 0);
		clickHeader(details, "ADD_TO_BOOKMARK");
		nameAndConfirm("Centro");
		clickHeader(details, "SHOW_ON_MAP_TAG");
		ShowOnMap map = AppDriver.open(ShowOnMap.class);
		// A second bookmark for the same park as "Centro"; the list below has only Centro and
		// Vittoria, so this one adds no row.
		clickHeader(map, "ADD_TO_BOOKMARK");
		nameAndConfirm("Again");

		// Menu item 1 of the map screen leads back to Home, which is opened next.
		shadowOf(map).clickMenuItem(1);
		final Home home = AppDriver.open(Home.class);
		// Waits until the BOOKMARKS_TAG button exists in the grid, since clickGrid fails on a
		// missing button.
		AppDriver.waitUntil(() -> home.findViewById(R.id.poi_home__buttons_container).findViewWithTag("BOOKMARKS_TAG") != null);
		clickGrid(home, "BOOKMARKS_TAG");
		BookmarksHome bookmarks = AppDriver.open(BookmarksHome.class);
		clickGrid(bookmarks, "PARKS_TAG");
		ParkBookmarkList bookmarkList = AppDriver.open(ParkBookmarkList.class);
		AppDriver.waitUntil(() -> bookmarkList.getListView().getAdapter() != null);
		ListView rows = bookmarkList.getListView();
		List<String> names = new ArrayList<String>();
		// Each row is built with the adapter's getView to read its display name; the order is
		// Centro then Vittoria, although Vittoria was added first.
		for (int i = 0; i < rows.getAdapter().getCount(); i++)
			names.add(((TextView) rows.getAdapter().getView(i, null, rows).findViewById(R.id.park_bookmark_item__display_name)).getText().toString());
		assertEquals(Arrays.asList("Centro", "Vittoria"), names);

		rows.performItemClick(null, 0, 0);
		ParkBookmarkDetails bookmark = openLoaded(ParkBookmarkDetails.class);
		assertEquals("Centro", text(bookmark, R.id.header__current_position_lbl));
		// Free spaces 120 come from the service's copy, loaded before openLoaded returns.
		assertEquals("Free spaces: 120", text(bookmark, R.id.park_details__free_spaces));
		// The add button is hidden with GONE rather than removed, so header still finds it.
		assertEquals(View.GONE, header(bookmark, "ADD_TO_BOOKMARK").getVisibility());
		clickHeader(bookmark, "SHOW_ON_MAP_TAG");
		ParkBookmarkShowOnMap bookmarkMap = AppDriver.open(ParkBookmarkShowOnMap.class);
		assertTrue(titles(bookmarkMap, R.id.show_on_map__mapview).contains("Centro"));
		assertEquals(View.GONE, header(bookmarkMap, "ADD_TO_BOOKMARK").getVisibility());
	}

	/** Job 29: directions to a park from the list, from a park on its details, to a park on its map. */
	@Test
	public void directionsToAndFromAPark() throws Exception {
		ParkList list = openParkList();
		longClick(list.getListView(), 1);
		// Item 1 of the long-press menu is "Directions to here".
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		RequestInfo to = plannerRequest();
		assertEquals("Piazza della Vittoria", to.getDestination().getName());
		// 44.419 is Piazza della Vittoria's latitude, compared with a tolerance of 1e-9.
		assertEquals(44.419, to.getDestination().getLatitude(), 1e-9);
		// Directions to a park leave the origin invalid.
		assertFalse(to.getOrigin().isValid());
		// The search radius depends on the case: 8 here, 5 from a park below, and 1 from a park
		// when the planner offers only walk and bike.
		assertEquals(8, to.getSearchRadius());

		ParkDetails details = openDetails(list, 0);
		clickHeader(details, "GET_DIRECTIONS");
		// On the details screen, item 1 of the directions chooser is directions from the park, as
		// the origin check shows.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		RequestInfo from = plannerRequest();
		assertEquals("Parcheggio Centro", from.getOrigin().getName());
		assertEquals(8.9395, from.getOrigin().getLongitude(), 1e-9);
		assertFalse(from.getDestination().isValid());
		assertEquals(5, from.getSearchRadius());

		clickHeader(details, "SHOW_ON_MAP_TAG");
		ShowOnMap map = AppDriver.open(ShowOnMap.class);
		clickHeader(map, "GET_DIRECTIONS");
		// On the map screen, item 0 gives directions to the park.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertEquals("Parcheggio Centro", plannerRequest().getDestination().getName());

		// a city whose planner offers walk and bike only: walking from the park
		Section planner = new AppPreferences(map).getSelectedCity().findSectionByName("JourneyPlanner");
		// The attribute is inserted at index 0 of the selected city's JourneyPlanner section,
		// ahead of any attribute already there.
		planner.getAttributes().add(0, new Attribute(planner, new JSONObject("{k:TransportModalityType,v:3}")));
		// The details screen opened before the map is reused for the second "from here" request.
		clickHeader(details, "GET_DIRECTIONS");
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		// With the added attribute, the radius for directions from the same park drops from 5 to
		// 1.
		assertEquals(1, plannerRequest().getSearchRadius());
	}

	/**
	 * No network: the list, the details and the search each show the error dialog; the list's
	 * Reload loads it once the service is back, and the details keep the list's copy of the park.
	 */
	@Test
	public void noNetworkShowsTheErrorAndReloadRecovers() throws Exception {
		final ParkHome parkHome = openParkHome();
		AppDriver.fix(44.42, 8.94);
		AppDriver.waitUntil(() -> parkHome.findViewById(R.id.poi_home__buttons_container).findViewWithTag("AROUND_ME_TAG").isEnabled());
		// Stopped after the around-me button is enabled, so only the list's load fails.
		service.stop();
		clickGrid(parkHome, "AROUND_ME_TAG");
		final ParkList list = AppDriver.open(ParkList.class);
		expectNoNetworkDialog();
		// No adapter means the list received no rows.
		assertNull(list.getListView().getAdapter());
		service = AppDriver.startService();
		// The list's empty view acts as Reload and is clicked only after the service is running
		// again.
		list.findViewById(android.R.id.empty).performClick();
		AppDriver.waitUntil(() -> list.getListView().getAdapter() != null);
		assertEquals(2, list.getListView().getAdapter().getCount());

		// Stopped again so that the details' own load fails.
		service.stop();
		ParkDetails details = openDetails(list, 0);
		expectNoNetworkDialog();
		// 300 total and 120 free still show, taken from the list's copy of the park, since the
		// service's copy never arrived.
		assertEquals("Total spaces: 300", text(details, R.id.park_details__spaces));
		assertEquals("Free spaces: 120", text(details, R.id.park_details__free_spaces));

		// The Parks home opened at the start is still used to reach the search.
		clickGrid(parkHome, "SEARCH_BY_NAME_TAG");
		final ParkSearch search = AppDriver.open(ParkSearch.class);
		((AutoCompleteTextView) search.findViewById(R.id.park_search__search_field)).setText("Porto");
		// Typing starts the search, whose load fails with the same dialog.
		expectNoNetworkDialog();
	}

	// --- steps shared with ParkFeedbackTest ---

	static ParkHome openParkHome() throws Exception {
		// Starts the app and presses the Parks button in Home's grid.
		clickGrid(AppDriver.startApp(), "PARKS_TAG");
		return AppDriver.open(ParkHome.class);
	}

	/** Parks -> a fix at the city centre -> around me: the list with its rows loaded. */
	static ParkList openParkList() throws Exception {
		final ParkHome parkHome = openParkHome();
		AppDriver.fix(44.42, 8.94);
		AppDriver.waitUntil(() -> parkHome.findViewById(R.id.poi_home__buttons_container).findViewWithTag("AROUND_ME_TAG").isEnabled());
		clickGrid(parkHome, "AROUND_ME_TAG");
		final ParkList list = AppDriver.open(ParkList.class);
		// Requires a non-empty adapter, so callers can click row 0 as soon as this returns.
		AppDriver.waitUntil(() -> list.getListView().getAdapter() != null && list.getListView().getAdapter().getCount() > 0);
		return list;
	}

	static ParkDetails openDetails(ParkList list, int row) throws Exception {
		// Only the position selects the row; the view argument is null.
		list.getListView().performItemClick(null, row, 0);
		return openLoaded(ParkDetails.class);
	}

	/** Opens the next details screen and waits until the service's copy of the park is shown. */
	static <T extends ParkDetails> T openLoaded(Class<T> type) throws Exception {
		final T details = AppDriver.open(type);
		// A null dialog means loading has not started yet, so the wait needs a dialog that exists
		// and is no longer showing.
		AppDriver.waitUntil(() -> details.loadingDialog != null && !details.loadingDialog.isShowing());
		return details;
	}

	static void clickGrid(Activity activity, String tag) {
		View button = activity.findViewById(R.id.poi_home__buttons_container).findViewWithTag(tag);
		// The tag is the failure message; a missing or disabled button fails rather than being
		// clicked.
		assertTrue(tag, button != null && button.isEnabled());
		button.performClick();
	}

	static View header(Activity activity, String tag) {
		// Searches only inside the header container and returns null when no view has the tag.
		return activity.findViewById(R.id.header__view_container).findViewWithTag(tag);
	}

	static void clickHeader(Activity activity, String tag) {
		View button = header(activity, tag);
		// Requires VISIBLE, so the GONE add button on bookmark screens can be read with header but
		// not clicked here.
		assertTrue(tag, button != null && button.getVisibility() == View.VISIBLE);
		button.performClick();
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static String[] rows(ListView list) {
		String[] rows = new String[list.getAdapter().getCount()];
		for (int i = 0; i < rows.length; i++) {
			View row = list.getAdapter().getView(i, null, list);
			rows[i] = ((TextView) row.findViewById(R.id.park_item__title_lbl)).getText() + " | " + ((TextView) row.findViewById(R.id.park_item__description_lbl)).getText();
		}
		return rows;
	}

	private static void longClick(ListView list, int row) {
		// Invokes the list's listener directly with a null view, so no row has to be laid out.
		list.getOnItemLongClickListener().onItemLongClick(list, null, row, 0);
	}

	/** Types the bookmark's name in the latest prompt and confirms; the app toasts the result. */
	private static void nameAndConfirm(String name) {
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(prompt).getView()).setText(name);
		// The positive button saves the bookmark under the name typed into the prompt.
		prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper lets the app post its toast before the text is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Added to bookmarks.", ShadowToast.getTextOfLatestToast());
	}

	/** Waits for the error dialog of a loader that found no network. */
	private static void expectNoNetworkDialog() throws Exception {
		// Polls until the latest alert dialog is showing with exactly the "No network connection."
		// message.
		AppDriver.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
				&& "No network connection.".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Network settings", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		// The dialog is dismissed with the negative button, since the positive one is the "Network
		// settings" action.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
	}

	private static RequestInfo plannerRequest() throws Exception {
		Intent intent = AppDriver.nextStarted();
		// Confirms the started intent targets JourneyPlannerLocation before reading its
		// RequestInfo extra.
		assertEquals(JourneyPlannerLocation.class.getName(), intent.getComponent().getClassName());
		return (RequestInfo) intent.getParcelableExtra("JOURNEY_PLANNING_REQUEST_INFO");
	}

	private static List<ItemizedOverlay> overlays(Activity activity, int mapId) {
		List<ItemizedOverlay> result = new ArrayList<ItemizedOverlay>();
		// Every overlay on the map is cast to ItemizedOverlay, so an overlay of another type
		// throws ClassCastException.
		for (Overlay overlay : ((MapView) activity.findViewById(mapId)).getOverlays())
			result.add((ItemizedOverlay) overlay);
		return result;
	}

	/** The titles of every pin on the map. */
	private static List<String> titles(Activity activity, int mapId) {
		List<String> titles = new ArrayList<String>();
		for (ItemizedOverlay overlay : overlays(activity, mapId))
			for (int i = 0; i < overlay.size(); i++)
				titles.add(overlay.getItem(i).getTitle());
		return titles;
	}

	/** Taps the map at the pin with the given title. */
	private static void tapOnMap(Activity activity, int mapId, String title) {
		MapView mapView = (MapView) activity.findViewById(mapId);
		for (ItemizedOverlay overlay : overlays(activity, mapId))
			for (int i = 0; i < overlay.size(); i++)
				if (overlay.getItem(i).getTitle().equals(title)) {
					// Projects the pin's geographic point to screen pixels on this map view.
					Point at = mapView.getProjection().toPixels(overlay.getItem(i).getPoint(), null);
					long now = SystemClock.uptimeMillis();
					// A single ACTION_UP event, stamped with the same time for down and event, at
					// one pixel above the projected point.
					mapView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, at.x, at.y - 1, 0));
					return;
				}
		// Reached only when no pin on any overlay has the title.
		throw new AssertionError("no pin " + title);
	}
}
