/*
 * Drives the message sign screens from the app's start against the service started in setup: the
 * around-me list, its map with a tappable balloon, and the error shown when the service is gone.
 * Setup leaves each test on the sign home screen with its around-me button enabled; teardown stops
 * the service unless the test already did.
 */
package it.zalledor.freetomove.vms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.MapView;

import it.zalledor.freetomove.AppDriver;
import it.zalledor.freetomove.cocities.R;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import replacementservice.ReplacementService;

/**
 * Message sign jobs from the app's start: the signs around me, on the map, and the list without
 * network.
 */
@RunWith(RobolectricTestRunner.class)
public class VmsJobsTest {

	private ReplacementService service;
	private VmsHome vmsHome;

	@Before
	public void start() throws Exception {
		service = AppDriver.startService();
		AppDriver.fix(44.42, 8.94);
		click(AppDriver.startApp(), "VMS_TAG");
		vmsHome = AppDriver.open(VmsHome.class);
		AppDriver.fix(44.42, 8.94);
		AppDriver.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				// Clicking earlier would fail, since click() asserts the button is enabled.
				return vmsHome.findViewById(R.id.poi_home__buttons_container).findViewWithTag("AROUND_ME_TAG").isEnabled();
			}
		});
	}

	@After
	public void stop() {
		// Null after the no-network test, which stops the service itself.
		if (service != null)
			service.stop();
	}

	@Test
	public void signsAroundMeAndOnTheMap() throws Exception {
		click(vmsHome, "AROUND_ME_TAG");
		final VmsList list = AppDriver.open(VmsList.class);
		AppDriver.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				// The adapter appears only after the signs load, so the rows are read after this
				// wait.
				return list.getListAdapter() != null;
			}
		});
		assertEquals(2, list.getListAdapter().getCount());
		assertRow(list, 0, "Via XX Settembre", "ACCIDENT AHEAD - SLOW DOWN");
		assertRow(list, 1, "Piazza Centrale", "PARCHEGGIO CENTRO 120 FREE");

		click(list, "SHOW_ON_MAP_TAG");
		VmsMap map = AppDriver.open(VmsMap.class);
		final MapView mapView = (MapView) map.findViewById(R.id.poi_map__mapview);
		AppDriver.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				// Three overlays are expected for the two signs; index 1 below holds the sign
				// shown in row 0.
				return mapView.getOverlays().size() == 3;
			}
		});
		click(map, "REFRESH_TAG");
		// After the refresh dialog closes, the same count of three shows the overlays were
		// replaced, not added.
		AppDriver.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertEquals(3, mapView.getOverlays().size());
		ItemizedOverlay sign = (ItemizedOverlay) mapView.getOverlays().get(1);
		// A tap at the item's own point falls on its marker, so the balloon shows that sign's
		// title and message joined by a newline.
		assertTrue(sign.onTap(sign.getItem(0).getPoint(), mapView));
		assertEquals("Via XX Settembre\nACCIDENT AHEAD - SLOW DOWN", ((TextView) mapView.findViewWithTag("balloon")).getText().toString());
	}

	@Test
	public void withoutNetworkTheListShowsTheErrorDialog() throws Exception {
		service.stop();
		service = null;
		click(vmsHome, "AROUND_ME_TAG");
		VmsList list = AppDriver.open(VmsList.class);
		AppDriver.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
				return dialog != null && "No network connection.".equals(shadowOf(dialog).getMessage().toString());
			}
		});
		// No adapter is set when the load fails, so the list stays empty.
		assertNull(list.getListAdapter());
	}

	private static void assertRow(VmsList list, int position, String name, String text) {
		// A fresh row view is built for the given position, and its title and description labels
		// are compared as plain strings.
		View row = list.getListAdapter().getView(position, null, list.getListView());
		assertEquals(name, ((TextView) row.findViewById(R.id.vms_item__title_lbl)).getText().toString());
		assertEquals(text, ((TextView) row.findViewById(R.id.vms_item__description_lbl)).getText().toString());
	}

	/** Clicks the enabled view with the given tag (grid or header button). */
	private static void click(Activity activity, String tag) {
		// The lookup starts at the decor view so header buttons are found too; a disabled view
		// fails with its tag as the message.
		View view = activity.getWindow().getDecorView().findViewWithTag(tag);
		assertTrue(tag, view.isEnabled());
		view.performClick();
	}
}
