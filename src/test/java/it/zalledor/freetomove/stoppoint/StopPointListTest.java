/*
 * Robolectric tests that walk the stop-point flows from Home, with a fix at 44.4208, 8.9412,
 * through the list of stops around it, their map, a stop's schedule and map, bookmarking,
 * directions and the public-transport rating. A ReplacementService is started before each test and
 * stopped after it, and the rating test reads the JSON the app posted from it. The static helpers
 * find views by tag or text, read tables, map pins and dialogs, and wait for toasts;
 * StopPointHomeTest imports tap, text, details, toast and clickText from here. Most helpers work
 * on the latest dialog or the next started intent, so they must be called right after the action
 * that produces it.
 */
package it.zalledor.freetomove.stoppoint;

import static it.zalledor.freetomove.AppDriver.nextStarted;
import static it.zalledor.freetomove.AppDriver.open;
import static it.zalledor.freetomove.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;

import it.zalledor.freetomove.AppDriver;
import it.zalledor.freetomove.BookmarksHome;
import it.zalledor.freetomove.Home;
import it.zalledor.freetomove.business.journeyplanning.JourneyLocation;
import it.zalledor.freetomove.business.journeyplanning.RequestInfo;
import it.zalledor.freetomove.business.stoppoint.StopPoint;
import it.zalledor.freetomove.cocities.R;
import it.zalledor.freetomove.journeyplanning.JourneyPlannerLocation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import replacementservice.ReplacementService;

/**
 * Stops around me (13), their map (14), a stop's schedule (15), bookmarking (18), directions (19),
 * one stop on the map (20), the PT rating (21) and opening a stop bookmark (60), from the app's start.
 */
@RunWith(RobolectricTestRunner.class)
public class StopPointListTest {

	/**
	 * Started before each test and stopped after it; getPosted returns the bodies the app sent to
	 * a section.
	 */
	private ReplacementService service;
	/**
	 * Set by stopsAroundMe and used later to reach the bookmarks from the main screen.
	 */
	private Home home;

	@Before
	public void startService() throws Exception {
		service = AppDriver.startService();
	}

	@After
	public void stopService() {
		service.stop();
	}

	/**
	 * The tag is the assertion message; the view must exist, be enabled and be visible, or the
	 * test fails before any click.
	 */
	static void tap(Activity activity, String tag) {
		View view = activity.getWindow().getDecorView().findViewWithTag(tag);
		assertNotNull(tag, view);
		assertTrue(tag + " enabled", view.isEnabled() && view.getVisibility() == View.VISIBLE);
		view.performClick();
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Home, Stop points, a fix at Piazza Centrale, Around me: the stop list loaded. */
	StopPointList stopsAroundMe() throws Exception {
		// The fix is given after the stop points home opens, and Around me is waited on until it
		// becomes enabled.
		home = AppDriver.startApp();
		tap(home, "STOP_POINTS_TAG");
		final StopPointHome stops = open(StopPointHome.class);
		AppDriver.fix(44.4208, 8.9412);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				View aroundMe = stops.getWindow().getDecorView().findViewWithTag("AROUND_ME_TAG");
				return aroundMe != null && aroundMe.isEnabled();
			}
		});
		tap(stops, "AROUND_ME_TAG");
		final StopPointList list = open(StopPointList.class);
		// The list activity has no adapter until its stops arrive, so a non-null adapter means the
		// load is done.
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return list.getListAdapter() != null;
			}
		});
		return list;
	}

	/** Taps the map where the point lies. */
	static void tapMap(MapView map, GeoPoint point) {
		// The projection maps the point to screen pixels in the map's current view.
		Point at = map.getProjection().toPixels(point, null);
		// A single ACTION_UP at that pixel, with time and meta state 0, is the whole tap.
		map.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, at.x, at.y, 0));
	}

	/** The rows of a table as "cell cell ..." lines. */
	static List<String> rows(TableLayout table) {
		// Each TableRow becomes one line with its cells joined by single spaces, such as cells
		// "12" and "Ospedale" giving "12 Ospedale"; a child that is not a TableRow, or a cell that
		// is not a TextView, throws ClassCastException.
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < table.getChildCount(); i++) {
			TableRow row = (TableRow) table.getChildAt(i);
			StringBuilder line = new StringBuilder();
			for (int j = 0; j < row.getChildCount(); j++)
				line.append(j == 0 ? "" : " ").append(((TextView) row.getChildAt(j)).getText());
			rows.add(line.toString());
		}
		return rows;
	}

	/** The stop point details with its schedule loaded. */
	static <T extends StopPointDetails> T details(Class<T> type) throws Exception {
		// It is generic so the bookmark details subclass can use it too; it returns only after the
		// schedule table has at least one row.
		final T details = open(type);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return ((TableLayout) details.findViewById(R.id.stop_point_details__schedules)).getChildCount() > 0;
			}
		});
		return details;
	}

	@Test
	public void stopsAroundMeTheirMapScheduleAndRating() throws Exception {
		StopPointList list = stopsAroundMe();
		ListView listView = list.getListView();
		// The fix gives two stops, the first being Piazza Centrale.
		assertEquals(2, listView.getAdapter().getCount());
		View row = listView.getAdapter().getView(0, null, listView);
		assertEquals("Piazza Centrale", ((TextView) row.findViewById(R.id.stop_point_item__title_lbl)).getText().toString());
		// The description holds the distance, followed by the next-departures label.
		assertEquals("0 m Next departures:", ((TextView) row.findViewById(R.id.stop_point_item__description_lbl)).getText().toString());
		// The line table of the first stop lists line and destination for 12 and 35.
		assertEquals(Arrays.asList("12 Ospedale", "35 Brignole"), rows((TableLayout) row.findViewById(R.id.stop_point_item__lines)));
		row = listView.getAdapter().getView(1, null, listView);
		assertEquals("Via Roma", ((TextView) row.findViewById(R.id.stop_point_item__title_lbl)).getText().toString());

		// 14: the map of the same stops; a stop's balloon opens its schedule
		tap(list, "SHOW_ON_MAP_TAG");
		final ShowAllOnMap map = open(ShowAllOnMap.class);
		final MapView mapView = (MapView) map.findViewById(R.id.poi_map__mapview);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				// The overlay count reaching three is the sign that the map has finished loading.
				return mapView.getOverlays().size() == 3;
			}
		});
		// GeoPoint takes microdegrees: 44418600 and 8938100 are 44.4186 and 8.9381, the pin for
		// Via Roma.
		tapMap(mapView, new GeoPoint(44418600, 8938100));
		TextView balloon = (TextView) mapView.findViewWithTag("balloon");
		assertEquals("Via Roma\nTap for timetable", balloon.getText().toString());
		balloon.performClick();
		// Clicking the balloon starts the details for Via Roma's stop, S102.
		Intent intent = nextStarted();
		assertEquals(StopPointDetails.class.getName(), intent.getComponent().getClassName());
		assertEquals("S102", ((StopPoint) intent.getParcelableExtra("StopPoint")).getId());
		tap(map, "SHOW_ON_LIST_TAG");
		// The map's list button starts StopPointList again.
		assertEquals(StopPointList.class.getName(), nextStarted().getComponent().getClassName());

		// 15: a row opens the stop's next departures
		listView.performItemClick(row, 0, 0);
		StopPointDetails details = details(StopPointDetails.class);
		assertEquals("Piazza Centrale", text(details, R.id.header__current_position_lbl));
		List<String> departures = rows((TableLayout) details.findViewById(R.id.stop_point_details__schedules));
		// Ten departures are shown, each row ending with one of the stop's two lines.
		assertEquals(10, departures.size());
		for (String departure : departures)
			assertTrue(departure, departure.endsWith(" 12 Ospedale") || departure.endsWith(" 35 Brignole"));
		// With departures present, the "no schedules" label is hidden.
		assertEquals(View.GONE, details.findViewById(R.id.stop_point_details__no_schedules).getVisibility());

		// 20: the stop on its own map, beside the active region
		tap(details, "SHOW_ON_MAP_TAG");
		ShowOnMap one = open(ShowOnMap.class);
		assertEquals("Piazza Centrale", text(one, R.id.header__current_step_lbl));
		// The single-stop map holds the user's position pin and the stop's pin.
		assertTrue(titles((MapView) one.findViewById(R.id.show_on_map__mapview)).containsAll(Arrays.asList("My position", "Piazza Centrale")));

		// 21: rating the stop's information
		tap(details, "RATING_TAG");
		PTQualityRating rating = open(PTQualityRating.class);
		((ToggleButton) rating.findViewById(R.id.pt_quality_rating__arrivals_button)).performClick();
		((EditText) rating.findViewById(R.id.pt_quality_rating__comment_text)).setText("late bus");
		clickText(rating, "Send");
		assertTrue(rating.isFinishing());
		toast("Thank you, feedback sent.");
		JSONObject posted = service.getPosted("PTQualityFeedback").get(0).getJSONObject("feedback");
		// The request id is the stop's id, S101 for Piazza Centrale.
		assertEquals("S101", posted.getString("reqid"));
		assertEquals("late bus", posted.getString("com"));
		assertTrue(posted.getBoolean("okarr") && !posted.getBoolean("oklin") && !posted.getBoolean("okstp") && !posted.getBoolean("oksch"));
	}

	/** Long-presses a row of the list. */
	static void longPress(ListView listView, int position) {
		// The row view is built from the adapter and passed to the long-click listener directly,
		// with the position also given as the id.
		View row = listView.getAdapter().getView(position, null, listView);
		listView.getOnItemLongClickListener().onItemLongClick(listView, row, position, position);
	}

	/** Clicks an item of the latest dialog, after checking the items shown. */
	static void chooseItem(String item, String... shown) {
		// The dialog's items must match shown exactly and in order; then the item is clicked by
		// its index in that list.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		List<String> items = new ArrayList<String>();
		for (CharSequence each : shadowOf(dialog).getItems())
			items.add(each.toString());
		assertEquals(Arrays.asList(shown), items);
		shadowOf(dialog).clickOnItem(items.indexOf(item));
	}

	/** Types the name into the latest prompt, confirms it and checks the toast. */
	static void nameBookmark(String prefilled, String name) throws Exception {
		// The prompt's content view is the name field: it must come prefilled, here with the
		// stop's name, before the new name is typed and confirmed.
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		EditText input = (EditText) shadowOf(prompt).getView();
		assertEquals(prefilled, input.getText().toString());
		input.setText(name);
		prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		toast("Added to bookmarks.");
	}

	/** Waits for the toast, checks it and clears it. */
	static void toast(String text) throws Exception {
		// Waits for any toast, then asserts its text; the reset keeps a later call from seeing
		// this same toast.
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowToast.getTextOfLatestToast() != null;
			}
		});
		assertEquals(text, ShadowToast.getTextOfLatestToast());
		ShadowToast.reset();
	}

	/** The titles of the map's pins. */
	static List<String> titles(MapView map) {
		// Every overlay is cast to ItemizedOverlay, and each item adds its title, so all pins on
		// the map are listed in overlay order.
		List<String> titles = new ArrayList<String>();
		for (Overlay overlay : map.getOverlays())
			for (int i = 0; i < ((ItemizedOverlay) overlay).size(); i++)
				titles.add(((ItemizedOverlay) overlay).getItem(i).getTitle());
		return titles;
	}

	@Test
	public void bookmarkStopsThenOpenOneFromBookmarks() throws Exception {
		StopPointList list = stopsAroundMe();
		ListView listView = list.getListView();
		// The list shows its hint that a long press gives options.
		assertEquals(View.VISIBLE, list.findViewById(R.id.stop_point_list__click_and_hold_for_options).getVisibility());
		// 18 from the list: long press, "Add to bookmarks", a name
		longPress(listView, 1);
		chooseItem("Add to bookmarks", "Add to bookmarks", "Directions to here", "Directions from here");
		nameBookmark("Via Roma", "Roma stop");
		// from the details header, and again from the stop's map (kept once)
		listView.performItemClick(null, 0, 0);
		StopPointDetails details = open(StopPointDetails.class);
		tap(details, "ADD_TO_BOOKMARK");
		nameBookmark("Piazza Centrale", "Piazza Centrale");
		tap(details, "SHOW_ON_MAP_TAG");
		ShowOnMap map = open(ShowOnMap.class);
		tap(map, "ADD_TO_BOOKMARK");
		// The third add reuses a stop already saved, and the later count of two shows it is not
		// stored a second time.
		nameBookmark("Piazza Centrale", "Again");

		// 60: Bookmarks, stop points, a bookmark: its schedule, without the add button; its map
		tap(home, "BOOKMARKS_TAG");
		BookmarksHome bookmarks = open(BookmarksHome.class);
		tap(bookmarks, "STOP_POINTS_TAG");
		final StopPointBookmarkList saved = open(StopPointBookmarkList.class);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return saved.getListAdapter() != null;
			}
		});
		ListView savedView = saved.getListView();
		// Two bookmarks are left, "Roma stop" and Piazza Centrale, with the custom name at
		// position 1.
		assertEquals(2, savedView.getAdapter().getCount());
		View row = savedView.getAdapter().getView(1, null, savedView);
		assertEquals("Roma stop", ((TextView) row.findViewById(R.id.stop_point_bookmark_item__display_name)).getText().toString());
		savedView.performItemClick(row, 1, 1);
		StopPointBookmarkDetails bookmark = details(StopPointBookmarkDetails.class);
		assertEquals("Roma stop", text(bookmark, R.id.header__current_position_lbl));
		// A bookmarked stop's details hide the add-to-bookmarks button.
		assertEquals(View.GONE, bookmark.getWindow().getDecorView().findViewWithTag("ADD_TO_BOOKMARK").getVisibility());
		// Every departure of the bookmark ends with " Ospedale".
		for (String departure : rows((TableLayout) bookmark.findViewById(R.id.stop_point_details__schedules)))
			assertTrue(departure, departure.endsWith(" Ospedale"));
		tap(bookmark, "SHOW_ON_MAP_TAG");
		ShowBookmarkOnMap bookmarkMap = open(ShowBookmarkOnMap.class);
		assertEquals("Roma stop", text(bookmarkMap, R.id.header__current_step_lbl));
		assertEquals(View.GONE, bookmarkMap.getWindow().getDecorView().findViewWithTag("ADD_TO_BOOKMARK").getVisibility());
	}

	/** Checks that the journey planner opens with the stop as origin or destination. */
	static void plannerOpens(boolean destination, String name, int modes) throws Exception {
		// The next started intent must be the journey planner, carrying a RequestInfo parcelable.
		Intent intent = nextStarted();
		assertEquals(JourneyPlannerLocation.class.getName(), intent.getComponent().getClassName());
		RequestInfo info = (RequestInfo) intent.getParcelableExtra("JOURNEY_PLANNING_REQUEST_INFO");
		// destination picks the side that must hold the stop's name; the other side must have an
		// empty name.
		JourneyLocation stop = destination ? info.getDestination() : info.getOrigin();
		assertEquals(name, stop.getName());
		assertEquals("", (destination ? info.getOrigin() : info.getDestination()).getName());
		// The modes argument is compared with the request's getSearchRadius value.
		assertEquals(modes, info.getSearchRadius());
	}

	@Test
	public void directionsToAndFromAStop() throws Exception {
		StopPointList list = stopsAroundMe();
		longPress(list.getListView(), 1);
		chooseItem("Directions to here", "Add to bookmarks", "Directions to here", "Directions from here");
		// From the list, "Directions to here" sets Via Roma as the destination, with 1.
		plannerOpens(true, "Via Roma", 1);

		list.getListView().performItemClick(null, 0, 0);
		StopPointDetails details = open(StopPointDetails.class);
		tap(details, "GET_DIRECTIONS");
		// The details dialog lists only the two direction choices, without bookmarking; "from
		// here" gives the origin, with 4.
		chooseItem("Directions from here", "Directions to here", "Directions from here");
		plannerOpens(false, "Piazza Centrale", 4);

		tap(details, "SHOW_ON_MAP_TAG");
		ShowOnMap map = open(ShowOnMap.class);
		tap(map, "GET_DIRECTIONS");
		chooseItem("Directions to here", "Directions to here", "Directions from here");
		// From the stop's map, "to here" sets Piazza Centrale as the destination, with 1.
		plannerOpens(true, "Piazza Centrale", 1);
	}

	/** Clicks the view that shows the text. */
	static void clickText(Activity activity, String text) {
		// Exactly one view may show the text, or the test fails before clicking.
		ArrayList<View> found = new ArrayList<View>();
		activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		assertEquals(text, 1, found.size());
		found.get(0).performClick();
	}
}
