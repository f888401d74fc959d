/*
 * Opens one of two feedback forms from the first park's details, fills it, presses Send and checks
 * the JSON body the replacement service recorded under a section name. Each test gets its own
 * service from AppDriver in startService, and stopService stops it. The helpers run in a chain:
 * chooseFeedback reuses ParkJobsTest's steps to reach the details and pick a form, send and
 * sendExpecting press the button labelled Send and wait for the toast, and posted asserts there
 * was exactly one post before returning it.
 */
package it.zalledor.freetomove.park;

import static it.zalledor.freetomove.park.ParkJobsTest.clickHeader;
import static it.zalledor.freetomove.park.ParkJobsTest.openDetails;
import static it.zalledor.freetomove.park.ParkJobsTest.openParkList;
import static it.zalledor.freetomove.park.ParkJobsTest.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.ToggleButton;

import it.zalledor.freetomove.AppDriver;
import it.zalledor.freetomove.business.park.Park;
import it.zalledor.freetomove.cocities.R;

import java.util.ArrayList;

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
 * The park details' feedback button: the status report (job 31) and the information rating
 * (job 32), posted to the replacement service; empty fields and a send without network.
 */
@RunWith(RobolectricTestRunner.class)
public class ParkFeedbackTest {

	/**
	 * Reassigned by the test that stops and restarts the service, so stopService always stops the
	 * latest instance.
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

	/** Job 31: the form starts from the park; empty disabled spots keep the park's own value. */
	@Test
	public void reportAParksStatus() throws Exception {
		// Item 1 of the chooser is "Report free spaces", which opens ParkUserFeedback for row 0's
		// park, Parcheggio Centro with id P1.
		ParkUserFeedback form = chooseFeedback(1, ParkUserFeedback.class);
		assertEquals("P1", form.getIntent().getStringExtra("REQUEST_ID"));
		assertEquals("Total spaces: 300", text(form, R.id.park_user_feedback__real_time_capacity_max));
		assertEquals("Free spaces: 120", text(form, R.id.park_user_feedback__real_time_capacity_text));
		Spinner type = (Spinner) form.findViewById(R.id.park_user_feedback__park_type);
		assertEquals("Underground", type.getSelectedItem().toString());

		((SeekBar) form.findViewById(R.id.park_user_feedback__real_time_capacity)).setProgress(80);
		// Moving the seek bar to 80 rewrites the free-spaces label at once, and the same 80 is
		// posted as rc below.
		assertEquals("Free spaces: 80", text(form, R.id.park_user_feedback__real_time_capacity_text));
		((EditText) form.findViewById(R.id.park_user_feedback__tariffs)).setText("2.50 EUR/h");
		type.setSelection(6);
		((EditText) form.findViewById(R.id.park_user_feedback__comment_text)).setText("Almost full");
		// send waits for the success toast, so the post is recorded before posted reads it.
		send(form);

		JSONObject feedback = posted("ParkUserFeedback").getJSONObject("feedback");
		assertEquals("P1", feedback.getString("reqid"));
		assertEquals("Almost full", feedback.getString("com"));
		JSONObject park = feedback.getJSONObject("park");
		assertEquals("P1", park.getString("id"));
		assertEquals(300, park.getInt("c"));
		assertEquals(80, park.getInt("rc"));
		// 6 matches the details screen's "Disabled spaces: 6", because the form's disabled field
		// was left empty.
		assertEquals(6, park.getInt("dc"));
		assertEquals("2.50 EUR/h", park.getString("ta"));
		// ty is not the spinner position: selecting item 6 posts 2.
		assertEquals(2, park.getInt("ty"));
	}

	/** Job 32: one flag per toggle, the park's id as the request id. */
	@Test
	public void rateAParksInformation() throws Exception {
		// Item 0 of the chooser is "Rate the data".
		ParkQualityRating form = chooseFeedback(0, ParkQualityRating.class);
		((ToggleButton) form.findViewById(R.id.park_quality_rating__vehicle_button)).setChecked(true);
		((ToggleButton) form.findViewById(R.id.park_quality_rating__fee_button)).setChecked(true);
		((EditText) form.findViewById(R.id.park_quality_rating__comment_text)).setText("Fee is wrong");
		send(form);

		JSONObject feedback = posted("ParkQualityFeedback").getJSONObject("feedback");
		assertEquals("P1", feedback.getString("reqid"));
		assertEquals("Fee is wrong", feedback.getString("com"));
		assertTrue(feedback.getBoolean("okvehi"));
		assertTrue(feedback.getBoolean("okfee"));
		// Toggles left unchecked are still posted, as false.
		assertFalse(feedback.getBoolean("okavb"));
		assertFalse(feedback.getBoolean("oktyp"));
	}

	/** Without the service the form still closes, and the toast says the feedback was not sent. */
	@Test
	public void feedbackWithoutNetworkIsReportedNotSent() throws Exception {
		ParkQualityRating form = chooseFeedback(0, ParkQualityRating.class);
		// Stopped only after the form has opened, so only the send itself fails.
		service.stop();
		sendExpecting(form, "Feedback could not be sent.");
		// Restarted so that stopService has a running instance to stop and so its posted list can
		// be checked.
		service = AppDriver.startService();
		assertTrue(service.getPosted("ParkQualityFeedback").isEmpty());
	}

	/** Around me -> first park's details -> feedback -> the chosen form, opened for that park. */
	private static <T extends Activity> T chooseFeedback(int item, Class<T> form) throws Exception {
		// Row 0 of the around-me list is the park whose id P1 the feedback tests expect as reqid.
		ParkDetails details = openDetails(openParkList(), 0);
		clickHeader(details, "FEEDBACK_TAG");
		ShadowAlertDialog chooser = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		// The chooser's item order fixes what the item argument means: 0 rates the data, 1 reports
		// free spaces.
		assertArrayEquals(new CharSequence[] { "Rate the data", "Report free spaces" }, chooser.getItems());
		chooser.clickOnItem(item);
		T activity = AppDriver.open(form);
		// The Park extra named "Parking" is checked only for the status report form.
		if (item == 1)
			assertEquals("Parcheggio Centro", ((Park) activity.getIntent().getParcelableExtra("Parking")).getName());
		return activity;
	}

	private static void send(Activity form) throws Exception {
		sendExpecting(form, "Thank you, feedback sent.");
	}

	/** Presses Send: the form closes at once and a toast reports the service's answer. */
	private static void sendExpecting(Activity form, final String toast) throws Exception {
		ArrayList<View> buttons = new ArrayList<View>();
		// The button is found by its visible text rather than an id, so one helper serves both
		// forms; the first match is clicked.
		form.getWindow().getDecorView().findViewsWithText(buttons, "Send", View.FIND_VIEWS_WITH_TEXT);
		buttons.get(0).performClick();
		// Checked right after the click and before the toast arrives, showing the form closes
		// without waiting for the service's answer.
		assertTrue(form.isFinishing());
		AppDriver.waitUntil(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
	}

	private JSONObject posted(String section) {
		// Exactly one post must be recorded under the section, so a repeated send would fail here.
		assertEquals(1, service.getPosted(section).size());
		return service.getPosted(section).get(0);
	}
}
