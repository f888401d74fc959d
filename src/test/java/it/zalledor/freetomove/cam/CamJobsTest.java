/*
 * Drives the camera screens end to end under Robolectric against a local replacement service.
 * Setup starts the service, gives a location fix, opens the app, taps the camera tile and then
 * Around me, and waits for the rows, so every test begins on a loaded CamList. From there each
 * test walks to the map, the details, a single camera's map or the bookmarks. The after-hook stops
 * the service unless a test has already stopped it and set the field to null. Private helpers find
 * views by tag, poll through AppDriver.waitUntil and answer the bookmark prompt.
 */
package it.zalledor.freetomove.cam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.MapView;

import it.zalledor.freetomove.AppDriver;
import it.zalledor.freetomove.BookmarksHome;
import it.zalledor.freetomove.Home;
import it.zalledor.freetomove.business.cam.Cam;
import it.zalledor.freetomove.cocities.R;

import java.util.concurrent.Callable;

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
 * Camera jobs from the app's start: cameras around me, on the map, a camera's image, one camera on
 * the map, bookmarking a camera and opening the bookmark; no image and no network.
 */
@RunWith(RobolectricTestRunner.class)
public class CamJobsTest {

	/**
	 * A test that stops the service early sets this to null, so the after-hook does not stop it a
	 * second time.
	 */
	private ReplacementService service;
	private Home home;
	private CamList list;

	@Before
	public void start() throws Exception {
		service = AppDriver.startService();
		AppDriver.fix(44.42, 8.94);
		home = AppDriver.startApp();
		click(home, "CAM_TAG");
		final CamHome camHome = AppDriver.open(CamHome.class);
		// The fix is given again once the camera home is open. Around me is clicked only after it
		// turns enabled, which the poll below waits for.
		AppDriver.fix(44.42, 8.94);
		AppDriver.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return camHome.findViewById(R.id.poi_home__buttons_container).findViewWithTag("AROUND_ME_TAG").isEnabled();
			}
		});
		click(camHome, "AROUND_ME_TAG");
		list = AppDriver.open(CamList.class);
		// Tests read rows straight away, so setup waits until the list has an adapter.
		waitForRows(list);
	}

	@After
	public void stop() {
		if (service != null)
			service.stop();
	}

	@Test
	public void camsAroundMeOnTheMapAndOpenedFromTheBalloon() throws Exception {
		// With this fix the service answers with two cameras, in this order.
		assertEquals(2, list.getListAdapter().getCount());
		assertEquals("Piazza Centrale", rowText(list, 0, R.id.cam_item__title_lbl));
		assertEquals("Via Roma", rowText(list, 1, R.id.cam_item__title_lbl));

		click(list, "SHOW_ON_MAP_TAG");
		ShowAllOnMap map = AppDriver.open(ShowAllOnMap.class);
		final MapView mapView = (MapView) map.findViewById(R.id.poi_map__mapview);
		AppDriver.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				// The map is ready when it holds three overlays. The camera items sit in the
				// overlay at index 1, as read below.
				return mapView.getOverlays().size() == 3;
			}
		});
		click(map, "REFRESH_TAG");
		// Refresh shows a progress dialog. Waiting for it to close means the reload has finished
		// before the overlays are counted again, which shows that a refresh does not add overlays.
		AppDriver.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertEquals(3, mapView.getOverlays().size());
		ItemizedOverlay cam = (ItemizedOverlay) mapView.getOverlays().get(1);
		// Tapping the first item at its own point must be handled and puts a view tagged "balloon"
		// on the map. The balloon's text names the camera, and clicking it opens that camera's
		// details.
		assertTrue(cam.onTap(cam.getItem(0).getPoint(), mapView));
		View balloon = mapView.findViewWithTag("balloon");
		assertEquals("Piazza Centrale\nTap for the picture", ((TextView) balloon).getText().toString());
		balloon.performClick();
		assertImage(AppDriver.open(CamDetails.class), "Piazza Centrale");
	}

	@Test
	public void imageOneCamOnTheMapBookmarkedAndOpenedFromBookmarks() throws Exception {
		// Position 1 is the second row, Via Roma.
		list.getListView().performItemClick(null, 1, 1);
		CamDetails details = AppDriver.open(CamDetails.class);
		assertImage(details, "Via Roma");

		click(details, "SHOW_ON_MAP_TAG");
		ShowOnMap map = AppDriver.open(ShowOnMap.class);
		assertEquals("Via Roma", ((TextView) map.findViewById(R.id.header__current_step_lbl)).getText().toString());
		MapView mapView = (MapView) map.findViewById(R.id.show_on_map__mapview);
		// The camera's pin is the last overlay. getLatitudeE6 gives the latitude in millionths of
		// a degree.
		ItemizedOverlay pin = (ItemizedOverlay) mapView.getOverlays().get(mapView.getOverlays().size() - 1);
		assertEquals("Via Roma", pin.getItem(0).getTitle());
		assertEquals(44418400, pin.getItem(0).getPoint().getLatitudeE6());

		click(map, "ADD_TO_BOOKMARK");
		// null leaves the prefilled name as the bookmark's name.
		confirmBookmark("Via Roma", null);

		CamBookmarkDetails bookmark = openBookmark(0, "Via Roma");
		assertImage(bookmark, "Via Roma");
		// Screens reached from a bookmark hide the add button, both here and on the bookmark's
		// map.
		assertEquals(View.GONE, bookmark.findViewById(R.id.header__view_container).findViewWithTag("ADD_TO_BOOKMARK").getVisibility());
		click(bookmark, "SHOW_ON_MAP_TAG");
		ShowBookmarkOnMap bookmarkMap = AppDriver.open(ShowBookmarkOnMap.class);
		// The map receives the camera as the "Cam" parcelable extra, and Via Roma's id is C2.
		assertEquals("C2", ((Cam) bookmarkMap.getIntent().getParcelableExtra("Cam")).getId());
		assertEquals(View.GONE, bookmarkMap.findViewById(R.id.header__view_container).findViewWithTag("ADD_TO_BOOKMARK").getVisibility());
	}

	@Test
	public void camBookmarkedOnceFromTheListAndTheDetails() throws Exception {
		ListView rows = list.getListView();
		// The listener is called directly with a null view. A long click is the list's own way to
		// bookmark a row.
		rows.getOnItemLongClickListener().onItemLongClick(rows, null, 0, 0);
		confirmBookmark("Piazza Centrale", "My corner");

		rows.performItemClick(null, 0, 0);
		CamDetails details = AppDriver.open(CamDetails.class);
		click(details, "ADD_TO_BOOKMARK");
		// Adding the same camera again from its details still shows the success toast. The list
		// below holds one row with the first name, so the second add keeps the existing bookmark.
		confirmBookmark("Piazza Centrale", null);

		CamBookmarkList bookmarks = openBookmarks();
		assertEquals(1, bookmarks.getListAdapter().getCount());
		assertEquals("My corner", rowText(bookmarks, 0, R.id.cam_bookmark_item__display_name));
	}

	@Test
	public void withoutNetworkNoImageAndTheListShowsTheErrorDialog() throws Exception {
		// Requests fail from here on. The field is nulled so that the after-hook skips it.
		service.stop();
		service = null;
		list.getListView().performItemClick(null, 0, 0);
		final CamDetails details = AppDriver.open(CamDetails.class);
		AppDriver.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return details.findViewById(R.id.cam_details__image_not_available).getVisibility() == View.VISIBLE;
			}
		});
		// The image view stays empty when the download fails.
		assertNull(details.camImage.getDrawable());

		// The list is the activity kept from setup. Refreshing it without a network must bring up
		// an alert with this message.
		click(list, "REFRESH_TAG");
		AppDriver.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
				return dialog != null && "No network connection.".equals(shadowOf(dialog).getMessage().toString());
			}
		});
	}

	/** Waits for the camera's image; the header names the camera. */
	private static void assertImage(final CamDetails details, String name) throws Exception {
		// The image loads in the background, so this polls first. Once the image is there, the
		// not-available view must be gone.
		AppDriver.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return details.camImage.getDrawable() != null;
			}
		});
		assertEquals(View.GONE, details.findViewById(R.id.cam_details__image_not_available).getVisibility());
		assertEquals(name, ((TextView) details.findViewById(R.id.header__current_position_lbl)).getText().toString());
	}

	/** Answers the bookmark name prompt (prefilled with the camera's name) with Yes. */
	private static void confirmBookmark(String prefilled, String name) throws Exception {
		// The prompt is the latest alert dialog, and its custom view is the name field.
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		EditText input = (EditText) shadowOf(prompt).getView();
		assertEquals(prefilled, input.getText().toString());
		if (name != null)
			input.setText(name);
		// Clearing the toast record first makes the assertion see the toast from this click, not
		// an earlier one.
		ShadowToast.reset();
		prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs what the click queued, so the toast exists before it is
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Added to bookmarks.", ShadowToast.getTextOfLatestToast());
	}

	private CamBookmarkList openBookmarks() throws Exception {
		// Bookmarks are reached from the home activity kept from setup, through its bookmarks tile
		// and then the camera tile.
		click(home, "BOOKMARKS_TAG");
		click(AppDriver.open(BookmarksHome.class), "CAM_TAG");
		CamBookmarkList bookmarks = AppDriver.open(CamBookmarkList.class);
		waitForRows(bookmarks);
		return bookmarks;
	}

	private CamBookmarkDetails openBookmark(int position, String name) throws Exception {
		CamBookmarkList bookmarks = openBookmarks();
		assertEquals(name, rowText(bookmarks, position, R.id.cam_bookmark_item__display_name));
		// The position is passed as both the position and the row id.
		bookmarks.getListView().performItemClick(null, position, position);
		return AppDriver.open(CamBookmarkDetails.class);
	}

	/**
	 * It takes any ListActivity, so the camera list and the bookmark list can share it.
	 */
	private static void waitForRows(final android.app.ListActivity screen) throws Exception {
		AppDriver.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return screen.getListAdapter() != null;
			}
		});
	}

	private static String rowText(android.app.ListActivity screen, int position, int id) {
		ListAdapter adapter = screen.getListAdapter();
		// A new row is built from the adapter for the position. The text therefore comes from the
		// data whether or not the list has drawn that row.
		View row = adapter.getView(position, null, screen.getListView());
		TextView text = (TextView) row.findViewById(id);
		assertNotNull(text);
		return text.getText().toString();
	}

	/** Clicks the enabled view with the given tag (grid or header button). */
	private static void click(Activity activity, String tag) {
		// The search covers the whole window, so grid and header buttons are both found. A missing
		// tag fails with a NullPointerException on the next line.
		View view = activity.getWindow().getDecorView().findViewWithTag(tag);
		assertTrue(tag, view.isEnabled());
		view.performClick();
	}
}
