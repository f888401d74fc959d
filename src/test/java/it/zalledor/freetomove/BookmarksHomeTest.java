/*
 * Fills the app's database with three POI rows, two cameras and two trips before any screen opens.
 * It then drives the app to Home, opens the bookmarks home and checks its four entries. For each
 * entry it opens the matching list, checks the row count and last row, renames that row through
 * the long-press menu and deletes it. The dialog helpers come from StartAndHomeTest.
 */
package it.zalledor.freetomove;

import static it.zalledor.freetomove.StartAndHomeTest.dialog;
import static it.zalledor.freetomove.StartAndHomeTest.gridLabels;
import static it.zalledor.freetomove.StartAndHomeTest.press;
import static it.zalledor.freetomove.StartAndHomeTest.tagged;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.ListActivity;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;

import it.zalledor.freetomove.business.journeyplanning.JourneyLocation;
import it.zalledor.freetomove.cam.CamBookmarkList;
import it.zalledor.freetomove.database.POIBookmarkDao;
import it.zalledor.freetomove.database.TripBookmarkDao;
import it.zalledor.freetomove.database.cam.CamBookmarkDao;
import it.zalledor.freetomove.journeyplanning.TripBookmarkList;
import it.zalledor.freetomove.park.ParkBookmarkList;
import it.zalledor.freetomove.stoppoint.StopPointBookmarkList;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import replacementservice.ReplacementService;

/** Jobs 59 and 63: the bookmarks home, then renaming and deleting a bookmark in each list. */
@RunWith(RobolectricTestRunner.class)
public class BookmarksHomeTest {

	/**
	 * Asks the adapter for a fresh view instead of reading laid-out children, so it works before
	 * the ListView has drawn anything; it assumes each row view is itself a TextView.
	 */
	private static String row(ListActivity list, int i) {
		return ((TextView) list.getListAdapter().getView(i, null, list.getListView())).getText().toString();
	}

	@Test
	public void bookmarksHomeRenameAndDelete() throws Exception {
		// Each DAO is opened, written and closed before the service and the app start, so the
		// bookmarks are already stored when the lists first query them.
		Application app = RuntimeEnvironment.getApplication();
		POIBookmarkDao pois = new POIBookmarkDao(app).open();
		pois.insertPoi("S101", "Piazza Centrale", 0, 44.4208, 8.9412);
		pois.insertPoi("S102", "Via Roma", 0, 44.4186, 8.9381);
		pois.insertPoi("P1", "Parcheggio Centro", 1, 44.4212, 8.9395);
		pois.close();
		CamBookmarkDao cams = new CamBookmarkDao(app).open();
		cams.insertCam("C1", "Porto Antico", 44.4098, 8.9275, "http://localhost/cam/C1");
		cams.insertCam("C2", "Sopraelevata", 44.4110, 8.9290, "http://localhost/cam/C2");
		cams.close();
		TripBookmarkDao trips = new TripBookmarkDao(app).open();
		trips.insertTrip("Principe|Brignole", "Principe - Brignole", new JourneyLocation(44.4173, 8.9215, "Principe"), new JourneyLocation(44.4065, 8.9470, "Brignole"), 15);
		trips.insertTrip("Principe|Porto", "Principe - Porto", new JourneyLocation(44.4173, 8.9215, "Principe"), new JourneyLocation(44.4098, 8.9275, "Porto"), 15);
		trips.close();

		ReplacementService service = AppDriver.startService();
		try {
			Home home = AppDriver.startApp();
			tagged(home, "BOOKMARKS_TAG").performClick();
			BookmarksHome bookmarks = AppDriver.open(BookmarksHome.class);
			assertEquals(Arrays.asList("Stops", "Car parks", "Cameras", "Trips"), gridLabels(bookmarks.buttonsGrid));

			// Each entry holds the tag pressed on the bookmarks home, the list class it opens, the
			// expected text of the last row and the expected row count; for stops the count is 2,
			// so the last row is index 1, "Via Roma".
			Object[][] lists = { { "STOP_POINTS_TAG", StopPointBookmarkList.class, "Via Roma", 2 },
					{ "PARKS_TAG", ParkBookmarkList.class, "Parcheggio Centro", 1 }, { "CAM_TAG", CamBookmarkList.class, "Sopraelevata", 2 },
					{ "JOURNEY_PLANNING_TAG", TripBookmarkList.class, "Principe - Porto", 2 } };
			for (Object[] kind : lists) {
				tagged(bookmarks, (String) kind[0]).performClick();
				// Builds the screen from the intent the app actually started and keeps its
				// controller, so the test can drive pause, stop and restart below; the unchecked
				// cast lets one loop serve all four list classes.
				ActivityController<ListActivity> screen = Robolectric.buildActivity((Class<ListActivity>) kind[1], AppDriver.nextStarted()).setup();
				final CursorListActivity list = (CursorListActivity) screen.get();
				// The adapter appears only after the list has loaded in the background, so the
				// count is read after this wait.
				AppDriver.waitUntil(() -> list.getListAdapter() != null);
				assertEquals(kind[3], list.getListAdapter().getCount());
				int last = (Integer) kind[3] - 1;
				assertEquals(kind[2], row(list, last));

				// Long press, "Rename": the prompt holds the name; the list reloads with the new one.
				list.getListView().getOnItemLongClickListener().onItemLongClick(list.getListView(), null, last, 0);
				// dialog() returns the most recent AlertDialog, so each call has to follow the
				// action that shows the dialog it means.
				AlertDialog options = dialog();
				assertEquals("[Rename, Delete]", Arrays.toString(shadowOf(options).getItems()));
				// Left and back with the options up: the list reloads, and Rename still takes the pressed row.
				screen.pause().stop().restart().start().resume();
				// Rename is clicked only after the reload's progress dialog has closed, so the
				// check covers the pressed row surviving a full reload.
				AppDriver.waitUntil(() -> !list.progressDialog.isShowing());
				shadowOf(options).clickOnItem(0);
				EditText name = (EditText) shadowOf(dialog()).getView();
				assertEquals(kind[2], name.getText().toString());
				name.setText("A renamed bookmark");
				press(dialog(), DialogInterface.BUTTON_POSITIVE);
				// The renamed row is expected at index 0 in every list, whatever its old position,
				// and the delete below targets that same index.
				AppDriver.waitUntil(() -> "A renamed bookmark".equals(row(list, 0)));

				// Long press, "Delete", confirmed: the row goes.
				list.getListView().getOnItemLongClickListener().onItemLongClick(list.getListView(), null, 0, 0);
				shadowOf(dialog()).clickOnItem(1);
				// The confirmation names the bookmark by its new name, which shows the rename
				// reached the stored data.
				assertEquals("Delete A renamed bookmark?", shadowOf(dialog()).getMessage());
				press(dialog(), DialogInterface.BUTTON_POSITIVE);
				// The count drops by one: 2 to 1 for stops, cameras and trips, and 1 to 0 for car
				// parks.
				AppDriver.waitUntil(() -> list.getListAdapter().getCount() == (Integer) kind[3] - 1);
			}
		} finally {
			// Stopping in finally frees the registry URL's port even when an assertion fails, so
			// the next test can start the service on it again.
			service.stop();
		}
	}
}
