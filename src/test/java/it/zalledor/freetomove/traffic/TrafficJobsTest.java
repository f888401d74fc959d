/*
 * Robolectric tests for the traffic screens, reached from Home after a fix at 44.42, 8.94 that is
 * set before the app starts. They cover the events around the user, their map, rating an event,
 * and the user's report placed by the fix, a typed address and a map pick, both sent and read
 * aloud. Each test starts its own ReplacementService and reads the posted JSON back from it.
 * openTrafficHome gives a fresh fix and waits for Around me to be enabled; openList and openReport
 * build on it. The no-network test stops the service and nulls the field, which is why the
 * teardown checks for null.
 */
package it.zalledor.freetomove.traffic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Point;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.speech.tts.TextToSpeech;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.MapView;

import it.zalledor.freetomove.AppDriver;
import it.zalledor.freetomove.BoxGeocoder;
import it.zalledor.freetomove.Home;
import it.zalledor.freetomove.business.HttpHelper;
import it.zalledor.freetomove.cocities.R;

import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import replacementservice.ReplacementService;

/**
 * Traffic jobs from the app's start: events around me, on the map, rating an event, the user's
 * report (by fix, typed address and map pick; sent and read aloud), and their error paths.
 */
@RunWith(RobolectricTestRunner.class)
public class TrafficJobsTest {

	/**
	 * Null after withoutNetworkTheListAndTheReportFail stops it, so stop() must check before
	 * calling it.
	 */
	private ReplacementService service;
	/**
	 * Started once per test, after the fix, in start().
	 */
	private Home home;

	@Before
	public void start() throws Exception {
		service = AppDriver.startService();
		// The fix is given before the app starts, and openTrafficHome gives it again later.
		AppDriver.fix(44.42, 8.94);
		home = AppDriver.startApp();
	}

	@After
	public void stop() {
		// Skipped when the test has already stopped the service and cleared the field.
		if (service != null)
			service.stop();
	}

	@Test
	public void eventsAroundMeOnTheMapAndRated() throws Exception {
		final TrafficList list = openList();
		// The fix gives three events, shown in the order asserted below.
		assertEquals(3, list.getListAdapter().getCount());
		assertRow(list, 0, "Accident", "Accident in Via XX Settembre, one lane closed");
		assertRow(list, 1, "Construction", "Building site in Via Roma, narrowed road");
		assertRow(list, 2, "Obstruction", "Broken-down lorry in Piazza Centrale");

		// the map: the position's pin and one pin per event; a tap shows the event in a balloon
		click(list, "SHOW_ON_MAP_TAG");
		ShowAllOnMap map = AppDriver.open(ShowAllOnMap.class);
		final MapView mapView = (MapView) map.findViewById(R.id.poi_map__mapview);
		AppDriver.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				// Four overlays: the position's pin and one for each of the three events.
				return mapView.getOverlays().size() == 4;
			}
		});
		click(map, "REFRESH_TAG");
		// Refresh shows a dialog while it reloads; the wait ends when the latest dialog closes.
		AppDriver.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
		// After a refresh the overlays are replaced, not added, so the count is still four.
		assertEquals(4, mapView.getOverlays().size());
		ItemizedOverlay event = (ItemizedOverlay) mapView.getOverlays().get(1);
		// Tapping overlay 1 at its first item's own point is handled, and the balloon shows
		// "title\ndescription".
		assertTrue(event.onTap(event.getItem(0).getPoint(), mapView));
		assertEquals("Accident\nAccident in Via XX Settembre, one lane closed", ((TextView) mapView.findViewWithTag("balloon")).getText().toString());

		// rating the first event: long press, the dialog's item, the form
		ListView rows = list.getListView();
		// The long-click listener is called with a null row view and position 0, the first event.
		rows.getOnItemLongClickListener().onItemLongClick(rows, null, 0, 0);
		AlertDialog options = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Rate this information", shadowOf(options).getItems()[0]);
		shadowOf(options).clickOnItem(0);
		TrafficQualityRating rating = AppDriver.open(TrafficQualityRating.class);
		// The rating form gets the event id T1 as REQUEST_ID.
		assertEquals("T1", rating.getIntent().getStringExtra("REQUEST_ID"));
		// These two toggles map to oktrinfo and okpostr; the other two flags are left false.
		rating.findViewById(R.id.traffic_quality_rating__traffic_info_button).performClick();
		rating.findViewById(R.id.traffic_quality_rating__pos_traffic_button).performClick();
		((EditText) rating.findViewById(R.id.traffic_quality_rating__comment_text)).setText("one lane only");
		byText(rating, "Send").performClick();
		waitForToast("Thank you, feedback sent.");
		JSONObject sent = service.getPosted("TrafficQualityFeedback").get(0).getJSONObject("feedback");
		assertEquals("T1", sent.getString("reqid"));
		assertEquals("one lane only", sent.getString("com"));
		assertTrue(sent.getBoolean("oktrinfo") && sent.getBoolean("okpostr"));
		assertFalse(sent.getBoolean("oktrcause") || sent.getBoolean("okadinfo"));
	}

	@Test
	public void reportAtMyPositionSentAndReadAloud() throws Exception {
		final TrafficUserFeedback form = openReport(44.4205, 8.9401);
		// With the fix inside the city, the form's address reads "My position".
		assertEquals("My position", form.addressView.getText().toString());
		((Spinner) form.findViewById(R.id.traffic_user_feedback__type)).setSelection(1);
		((EditText) form.findViewById(R.id.traffic_user_feedback__comment)).setText("two cars");
		byText(form, "Send").performClick();
		waitForToast("Thank you, report sent.");
		// Unlike the rating posts, the report's fields sit at the top level of the body, not under
		// "feedback".
		JSONObject sent = service.getPosted("TrafficFeedback").get(0);
		assertEquals(44.4205, sent.getDouble("lat"), 1e-9);
		assertEquals(8.9401, sent.getDouble("lon"), 1e-9);
		assertEquals(2, sent.getInt("type"));
		assertEquals("two cars", sent.getString("com"));

		// the speak button sends the same report and reads the answer aloud
		form.speakButton.performClick();
		assertEquals("Thank you, report sent.", spoken(form));
		assertEquals(2, service.getPosted("TrafficFeedback").size());
	}

	@Test
	public void reportAtPointPickedOnTheMap() throws Exception {
		TrafficUserFeedback form = openReport(44.4205, 8.9401);
		form.findViewById(R.id.traffic_user_feedback__set_position).performClick();
		TrafficUserFeedbackMap map = AppDriver.open(TrafficUserFeedbackMap.class);
		MapView mapView = (MapView) map.findViewById(R.id.poi_map__mapview);
		// The target point goes to pixels and back through the projection, so picked is the
		// position the map will resolve from that pixel, not exactly 44.41, 8.93.
		Point at = mapView.getProjection().toPixels(new GeoPoint(44410000, 8930000), null);
		GeoPoint picked = mapView.getProjection().fromPixels(at.x, at.y);
		long now = SystemClock.uptimeMillis();
		mapView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, at.x, at.y, 0));
		// UNDO on the map finishes it and leaves a result for the form.
		click(map, "UNDO");
		assertTrue(map.isFinishing());
		// The result is handed to the form by hand, using the map's own intent, result code and
		// result intent.
		shadowOf(form).receiveResult(map.getIntent(), shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
		assertEquals("Point picked on the map", form.addressView.getText().toString());

		byText(form, "Send").performClick();
		waitForToast("Thank you, report sent.");
		JSONObject sent = service.getPosted("TrafficFeedback").get(0);
		// The posted coordinates are picked's microdegrees divided by 1E6.
		assertEquals(picked.getLatitudeE6() / 1E6, sent.getDouble("lat"), 1e-9);
		assertEquals(picked.getLongitudeE6() / 1E6, sent.getDouble("lon"), 1e-9);
	}

	@Test
	@Config(shadows = BoxGeocoder.class)
	public void reportAtTypedAddress() throws Exception {
		final TrafficUserFeedback form = openReport(44.4205, 8.9401);
		final AutoCompleteTextView input = form.locationInput;
		input.setText("Via Roma");
		// Exactly one suggestion must appear before the dropdown is shown and completed.
		AppDriver.waitUntil(() -> input.getAdapter().getCount() == 1);
		input.showDropDown();
		shadowOf(Looper.getMainLooper()).idle();
		input.setListSelection(0);
		input.performCompletion();
		assertEquals("Via Roma 10", form.addressView.getText().toString());

		byText(form, "Send").performClick();
		waitForToast("Thank you, report sent.");
		JSONObject sent = service.getPosted("TrafficFeedback").get(0);
		assertEquals(44.4186, sent.getDouble("lat"), 1e-9);
		assertEquals(8.9381, sent.getDouble("lon"), 1e-9);
	}

	@Test
	public void reportWithoutAFixKeepsTheCityAndAFixOutsideItDisablesThePosition() throws Exception {
		TrafficHome traffic = openTrafficHome();
		LocationManager locations = (LocationManager) traffic.getSystemService(Context.LOCATION_SERVICE);
		// With both providers off before the form opens, no progress dialog is shown and the
		// address falls back to the city, Genova.
		shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
		click(traffic, "USER_FEEDBACK_TAG");
		TrafficUserFeedback form = AppDriver.open(TrafficUserFeedback.class);
		assertFalse(form.progressDialog.isShowing());
		assertEquals("Genova", form.addressView.getText().toString());

		// GPS is back on, and a fix at 45.07, 7.68 is given from a second form.
		shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		form = openReport(traffic, 45.07, 7.68);
		// For that fix the form shows "Position not available" and disables both the map pick and
		// speak.
		assertEquals("Position not available", form.addressView.getText().toString());
		assertFalse(form.findViewById(R.id.traffic_user_feedback__set_position).isEnabled());
		assertFalse(form.speakButton.isEnabled());
	}

	@Test
	public void withoutNetworkTheListAndTheReportFail() throws Exception {
		TrafficHome traffic = openTrafficHome();
		TrafficUserFeedback form = openReport(traffic, 44.4205, 8.9401);
		// The first send succeeds while the service is still running.
		byText(form, "Send").performClick();
		waitForToast("Thank you, report sent.");
		// Stopping the service and clearing the field makes every later request fail and keeps the
		// teardown from stopping it again.
		service.stop();
		service = null;
		click(traffic, "AROUND_ME_TAG");
		final TrafficList list = AppDriver.open(TrafficList.class);
		AppDriver.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
				// The wait ends only when the latest alert dialog carries the no-network message.
				return dialog != null && "No network connection.".equals(shadowOf(dialog).getMessage().toString());
			}
		});
		// The failed load leaves the list with no adapter.
		assertEquals(null, list.getListAdapter());

		// the same form sent again, now that the network is gone
		byText(form, "Send").performClick();
		// Sending the same form again now fails with this toast, and speaking gives the same text.
		waitForToast("Report not sent.");
		form.speakButton.performClick();
		assertEquals("Report not sent.", spoken(form));
		// The URL is the selected city's TrafficFeedback section; called directly with the form's
		// request body, sendTraffic gives false and postJson gives null.
		String url = form.appPreferences.getSelectedCity().findSectionByName("TrafficFeedback").getUrl();
		assertFalse(HttpHelper.sendTraffic(url, form.requestJson));
		assertNull(HttpHelper.postJson(url, form.requestJson));
	}

	/**
	 * The TRAFFICS_TAG button must be enabled on Home; the fix is given after the traffic home
	 * opens.
	 */
	private TrafficHome openTrafficHome() throws Exception {
		click(home, "TRAFFICS_TAG");
		final TrafficHome traffic = AppDriver.open(TrafficHome.class);
		AppDriver.fix(44.42, 8.94);
		AppDriver.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				// Around me is searched for only inside the buttons container, and the wait ends
				// once it is enabled.
				return traffic.findViewById(R.id.poi_home__buttons_container).findViewWithTag("AROUND_ME_TAG").isEnabled();
			}
		});
		return traffic;
	}

	/**
	 * Opens a fresh traffic home and returns once the list has its adapter, so rows can be read at
	 * once.
	 */
	private TrafficList openList() throws Exception {
		click(openTrafficHome(), "AROUND_ME_TAG");
		final TrafficList list = AppDriver.open(TrafficList.class);
		AppDriver.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return list.getListAdapter() != null;
			}
		});
		return list;
	}

	/**
	 * Opens a fresh traffic home for each report; tests that need the home afterwards use the
	 * overload.
	 */
	private TrafficUserFeedback openReport(double latitude, double longitude) throws Exception {
		return openReport(openTrafficHome(), latitude, longitude);
	}

	/** Opens the report form from the traffic home and hands it a fix. */
	private TrafficUserFeedback openReport(TrafficHome traffic, double latitude, double longitude) throws Exception {
		// The fix is given after the form opens, while its progress dialog is waiting for a
		// position.
		click(traffic, "USER_FEEDBACK_TAG");
		final TrafficUserFeedback form = AppDriver.open(TrafficUserFeedback.class);
		AppDriver.fix(latitude, longitude);
		AppDriver.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return !form.progressDialog.isShowing();
			}
		});
		return form;
	}

	private static void assertRow(TrafficList list, int position, String title, String description) {
		// Builds the row from the adapter and compares its title and description labels.
		View row = list.getListAdapter().getView(position, null, list.getListView());
		assertEquals(title, ((TextView) row.findViewById(R.id.traffic_item__title_lbl)).getText().toString());
		assertEquals(description, ((TextView) row.findViewById(R.id.traffic_item__description_lbl)).getText().toString());
	}

	/** Clicks the enabled view with the given tag (grid or header button). */
	private static void click(Activity activity, String tag) {
		// Unlike StopPointListTest.tap there is no null or visibility check: a missing tag throws
		// NullPointerException, and only an enabled view is clicked.
		View view = activity.getWindow().getDecorView().findViewWithTag(tag);
		assertTrue(tag, view.isEnabled());
		view.performClick();
	}

	private static View byText(Activity activity, String text) {
		// Fails if no view in the window shows exactly this text.
		View found = byText(activity.getWindow().getDecorView(), text);
		assertNotNull(text, found);
		return found;
	}

	/**
	 * Depth-first in child order; the first TextView whose whole text equals text is returned, and
	 * null if none does.
	 */
	private static View byText(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString()))
			return view;
		// The instanceof check is part of the loop condition, so a leaf that is not a ViewGroup
		// ends the loop at once.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = byText(((ViewGroup) view).getChildAt(i), text);
			if (found != null)
				return found;
		}
		return null;
	}

	/**
	 * Waits until the latest toast has exactly this text; unlike StopPointListTest.toast it does
	 * not reset the toast afterwards.
	 */
	private static void waitForToast(final String text) throws Exception {
		AppDriver.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return text.equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}

	/** Waits for the form's speech engine, lets it finish starting and returns what it read aloud. */
	private static String spoken(final TrafficUserFeedback form) throws Exception {
		// The speech engine is created only after speak is pressed, so the field is polled until
		// it is set.
		AppDriver.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return form.speech != null;
			}
		});
		// The init listener is called by hand with SUCCESS, which lets the engine speak the queued
		// answer; the last spoken text is then returned.
		shadowOf(form.speech).getOnInitListener().onInit(TextToSpeech.SUCCESS);
		return shadowOf(form.speech).getLastSpokenText();
	}
}
