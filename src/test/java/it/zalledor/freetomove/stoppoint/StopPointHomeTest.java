/*
 * Robolectric tests that drive the app from Home into the stop points home and check the stop
 * search, the QR scan, the occupancy and service-rating forms, and the messages shown when the
 * network is gone. Each test gets a fresh ReplacementService before it runs and stops it after it.
 * Tests read what the app posted from that service through getPosted, and the no-network test
 * stops it early. stopHome must run first in every test because it also sets home, which the scan
 * tests use to start a second scan from the main screen. The tap, text, details, toast and
 * clickText helpers come from StopPointListTest.
 */
package it.zalledor.freetomove.stoppoint;

import static it.zalledor.freetomove.AppDriver.nextStarted;
import static it.zalledor.freetomove.AppDriver.open;
import static it.zalledor.freetomove.AppDriver.waitUntil;
import static it.zalledor.freetomove.stoppoint.StopPointListTest.clickText;
import static it.zalledor.freetomove.stoppoint.StopPointListTest.details;
import static it.zalledor.freetomove.stoppoint.StopPointListTest.tap;
import static it.zalledor.freetomove.stoppoint.StopPointListTest.text;
import static it.zalledor.freetomove.stoppoint.StopPointListTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.RatingBar;
import android.widget.SeekBar;
import android.widget.TableLayout;
import android.widget.TextView;

import it.zalledor.freetomove.AppDriver;
import it.zalledor.freetomove.Home;
import it.zalledor.freetomove.QoSRating;
import it.zalledor.freetomove.business.stoppoint.StopPoint;
import it.zalledor.freetomove.cocities.R;

import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import replacementservice.ReplacementService;

/**
 * The stop points home's other services from the app's start: stop search (16), the QR scan (17),
 * vehicle occupancy (22), the service rating (23); then the error paths: no network, an empty
 * line, scans that do not parse.
 */
@RunWith(RobolectricTestRunner.class)
public class StopPointHomeTest {

	/**
	 * Started before each test and stopped after it; the feedback tests read the JSON bodies the
	 * app posted from it, keyed by section name.
	 */
	private ReplacementService service;
	/**
	 * Set only by stopHome, so it is null until a test calls that; scans from the main screen rely
	 * on it.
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
	 * Starting the app comes first, because the STOP_POINTS_TAG grid button lives on Home; open
	 * then returns the StopPointHome that the tap started.
	 */
	private StopPointHome stopHome() throws Exception {
		home = AppDriver.startApp();
		tap(home, "STOP_POINTS_TAG");
		return open(StopPointHome.class);
	}

	/** Waits for a dialog showing the message, then closes it. */
	private static void dialogSays(final String message) throws Exception {
		// Polls until the latest alert dialog is showing with exactly this message; String.valueOf
		// turns a missing message into the text "null" instead of throwing.
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
				return dialog != null && dialog.isShowing() && message.equals(String.valueOf(shadowOf(dialog).getMessage()));
			}
		});
		// The negative button closes the dialog; idling the main looper lets the dismissal run
		// before the check that it is no longer showing.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	/** Types into the search field and waits for the suggestions. */
	private static ListAdapter search(final AutoCompleteTextView field, String text) throws Exception {
		// The field gets focus before the text is set, as the no-network test also does before
		// typing.
		field.requestFocus();
		field.setText(text);
		// Returns only once the adapter holds at least one suggestion, so a search with no match
		// never gets past this wait.
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return field.getAdapter().getCount() > 0;
			}
		});
		return field.getAdapter();
	}

	/** Starts the scanner from the screen and hands back its result. */
	private static void scan(Activity activity, String tag, int result, String text) throws Exception {
		// The tag's button must start the ZXing SCAN intent; nextStarted consumes it, so nothing
		// is left on the started-activity queue afterwards.
		tap(activity, tag);
		Intent scanner = nextStarted();
		assertEquals("com.google.zxing.client.android.SCAN", scanner.getAction());
		// The scan's outcome goes back to the activity as an activity result; the result code
		// picks success or cancel, and the text goes in the SCAN_RESULT extra.
		shadowOf(activity).receiveResult(scanner, result, new Intent().putExtra("SCAN_RESULT", text));
	}

	@Test
	public void searchStopByNameOrCode() throws Exception {
		StopPointHome stops = stopHome();
		tap(stops, "SEARCH_BY_NAME_TAG");
		StopPointSearch search = open(StopPointSearch.class);
		AutoCompleteTextView field = (AutoCompleteTextView) search.findViewById(R.id.stop_point_search__search_field);
		// the filter's worker leaves the list alone: the UI thread publishes the stops found
		new StopPointSearchFilter((StopPointSearchAdapter) field.getAdapter()).performFiltering("roma");
		assertEquals(0, field.getAdapter().getCount());
		// Typing the same text through the field publishes one match.
		ListAdapter found = search(field, "roma");
		assertEquals(1, found.getCount());
		// A suggestion reads as "code - name", here S102 and Via Roma.
		assertEquals("S102 - Via Roma", ((TextView) found.getView(0, null, null)).getText().toString());
		// The dropdown has to be shown, and the looper idled, before a list selection can be made
		// and completed.
		field.showDropDown();
		shadowOf(Looper.getMainLooper()).idle();
		field.setListSelection(0);
		field.performCompletion();
		// Completing a suggestion opens the stop and clears the field.
		assertEquals("", field.getText().toString());
		// details waits until the schedule table has rows, so the header can be read here.
		StopPointDetails details = details(StopPointDetails.class);
		assertEquals("Via Roma", text(details, R.id.header__current_position_lbl));
	}

	@Test
	public void scanStopCodeFromHomeAndStopPoints() throws Exception {
		StopPointHome stops = stopHome();
		// The scanned text is pipe-separated: type ScheduleList, stop id, name, latitude,
		// longitude.
		scan(stops, "SCAN_QR_CODE_TAG", Activity.RESULT_OK, "ScheduleList|S104|Porto Antico|44.41|8.9285");
		// From the stop points home the scan starts StopPointDetails with the parsed StopPoint as
		// a parcelable extra, checked here by its id.
		Intent intent = nextStarted();
		assertEquals(StopPointDetails.class.getName(), intent.getComponent().getClassName());
		assertEquals("S104", ((StopPoint) intent.getParcelableExtra("StopPoint")).getId());

		// The same kind of scan from Home opens the details for S103, with its schedule loaded.
		scan(home, "SCAN_QR_CODE_TAG", Activity.RESULT_OK, "ScheduleList|S103|Principe|44.4173|8.9215");
		StopPointDetails details = details(StopPointDetails.class);
		assertEquals("Principe", text(details, R.id.header__current_position_lbl));
		assertTrue(((TableLayout) details.findViewById(R.id.stop_point_details__schedules)).getChildCount() > 0);
	}

	@Test
	public void vehicleOccupancyAndServiceRating() throws Exception {
		StopPointHome stops = stopHome();
		tap(stops, "USER_FEEDBACK_TAG");
		final VehicleOccupancyFeedback occupancy = open(VehicleOccupancyFeedback.class);
		// The fix reaches the form while it waits for a position; the wait ends when its progress
		// dialog closes.
		AppDriver.fix(44.41, 8.93);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return !occupancy.progressDialog.isShowing();
			}
		});
		// the line is required
		clickText(occupancy, "Send");
		// With no line typed, Send shows this toast and the form stays open.
		toast("Please enter the line.");
		assertFalse(occupancy.isFinishing());
		((EditText) occupancy.findViewById(R.id.vehicle_occupancy_user_feedback__line)).setText("35");
		((EditText) occupancy.findViewById(R.id.vehicle_occupancy_user_feedback__vehicle)).setText("V7");
		((SeekBar) occupancy.findViewById(R.id.vehicle_occupancy_user_feedback__occupancy)).setProgress(75);
		// The label follows the seek bar: a progress of 75 reads "Occupancy: 75%".
		assertEquals("Occupancy: 75%", text(occupancy, R.id.vehicle_occupancy_user_feedback__occupancy_text));
		clickText(occupancy, "Send");
		assertTrue(occupancy.isFinishing());
		toast("Thank you, data sent.");
		// The form's values are nested under "feedback" in the first VehicleOccupancyFeedback
		// post.
		JSONObject posted = service.getPosted("VehicleOccupancyFeedback").get(0).getJSONObject("feedback");
		assertEquals("35", posted.getString("lid"));
		assertEquals("V7", posted.getString("vid"));
		// The progress is sent as a fraction: 75 becomes 0.75.
		assertEquals(0.75, posted.getDouble("occ"), 1e-9);
		// The latitude is the one from the fix given above, 44.41.
		assertEquals(44.41, posted.getDouble("lat"), 1e-9);

		// The occupancy form has finished, and the stop points home is still there to start the
		// rating form.
		tap(stops, "Q_O_S_TAG");
		QoSRating rating = open(QoSRating.class);
		((RatingBar) rating.findViewById(R.id.q_o_s_rating__data_quality_rating)).setRating(4);
		((RatingBar) rating.findViewById(R.id.q_o_s_rating__user_interface_rating)).setRating(2);
		((EditText) rating.findViewById(R.id.q_o_s_rating__comment_text)).setText("good");
		clickText(rating, "Send");
		toast("Thank you, feedback sent.");
		posted = service.getPosted("QoSFeedback").get(0).getJSONObject("feedback");
		// The rating is posted with the request id "QoS".
		assertEquals("QoS", posted.getString("reqid"));
		assertEquals(4, posted.getInt("drate"));
		assertEquals(2, posted.getInt("uirate"));
		// The third rating bar is left untouched, so its value goes out as 0.
		assertEquals(0, posted.getInt("rrate"));
		assertEquals("good", posted.getString("com"));
	}

	@Test
	public void scansThatDoNotParseOpenNothing() throws Exception {
		StopPointHome stops = stopHome();
		// The four scans fail in different ways: a latitude that is not a number, only four
		// fields, a type other than ScheduleList, and a cancelled scan with valid text.
		scan(stops, "SCAN_QR_CODE_TAG", Activity.RESULT_OK, "ScheduleList|S104|Porto Antico|north|8.9285");
		scan(home, "SCAN_QR_CODE_TAG", Activity.RESULT_OK, "ScheduleList|S104|Porto Antico|44.41");
		scan(home, "SCAN_QR_CODE_TAG", Activity.RESULT_OK, "Park|P1|Porto|44.41|8.93");
		scan(home, "SCAN_QR_CODE_TAG", Activity.RESULT_CANCELED, "ScheduleList|S104|Porto Antico|44.41|8.9285");
		// Each scan call has already consumed its own scanner intent, so an empty queue after
		// idling means no scan opened a screen.
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
	}

	@Test
	public void withoutNetwork() throws Exception {
		StopPointHome stops = stopHome();
		// The service is stopped after the home is open but before the fix, so every request from
		// here on fails.
		service.stop();
		AppDriver.fix(44.4208, 8.9412);
		// Around me enables only after the fix; the wait keeps tap's enabled check from failing.
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return stops.getWindow().getDecorView().findViewWithTag("AROUND_ME_TAG").isEnabled();
			}
		});
		tap(stops, "AROUND_ME_TAG");
		StopPointList list = open(StopPointList.class);
		dialogSays("No network connection.");
		// The failed load leaves the list without an adapter.
		assertNull(list.getListAdapter());

		tap(stops, "SEARCH_BY_NAME_TAG");
		StopPointSearch search = open(StopPointSearch.class);
		AutoCompleteTextView field = (AutoCompleteTextView) search.findViewById(R.id.stop_point_search__search_field);
		field.requestFocus();
		field.setText("roma");
		// Typing into the search field gives the same no-network dialog.
		dialogSays("No network connection.");

		// Scanning still works offline; only the schedule request that follows fails.
		scan(stops, "SCAN_QR_CODE_TAG", Activity.RESULT_OK, "ScheduleList|S104|Porto Antico|44.41|8.9285");
		StopPointDetails details = open(StopPointDetails.class);
		dialogSays("No network connection.");
		// After the failure the schedule table stays empty.
		assertEquals(0, ((TableLayout) details.findViewById(R.id.stop_point_details__schedules)).getChildCount());
		tap(details, "RATING_TAG");
		PTQualityRating rating = open(PTQualityRating.class);
		clickText(rating, "Send");
		// Sending a rating with no service shows the failure toast.
		toast("Feedback could not be sent.");
	}
}
