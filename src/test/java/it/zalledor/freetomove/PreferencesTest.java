/*
 * Opens the settings from Home's menu and sets each of the six search radii to the third of four
 * choices. It switches units to imperial and the map to satellite, and checks both answers of the
 * location-settings prompt. It then returns Home and checks that the choices reach other screens:
 * radii shown in feet on settings and around me, and a satellite map on the position screen.
 */
package it.zalledor.freetomove;

import static it.zalledor.freetomove.StartAndHomeTest.dialog;
import static it.zalledor.freetomove.StartAndHomeTest.press;
import static it.zalledor.freetomove.StartAndHomeTest.tagged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import it.zalledor.freetomove.cocities.R;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import replacementservice.ReplacementService;

/** Jobs 65-68: units, map type, each search radius and the location settings (64 is in StartAndHomeTest). */
@RunWith(RobolectricTestRunner.class)
public class PreferencesTest {

	/**
	 * Started inside the test and stopped after it.
	 */
	private ReplacementService service;

	@After
	public void stopService() {
		service.stop();
	}

	/**
	 * Each pair is the row to click and the label that shows that radius's current value.
	 */
	private static final int[][] RADII = {
			{ R.id.preferences__park_radius_row, R.id.preferences__park_radius_desc },
			{ R.id.preferences__stop_point_radius_row, R.id.preferences__stop_point_radius_desc },
			{ R.id.preferences__traffic_radius_row, R.id.preferences__traffic_radius_desc },
			{ R.id.preferences__vms_radius_row, R.id.preferences__vms_radius_desc },
			{ R.id.preferences__cam_radius_row, R.id.preferences__cam_radius_desc },
			{ R.id.preferences__train_station_radius_row, R.id.preferences__train_station_radius_desc } };

	private static Preferences openPreferences(Home home) throws Exception {
		// 31 is the Settings item, the title StartAndHomeTest finds for that id on Home's menu.
		shadowOf(home).clickMenuItem(31);
		return AppDriver.open(Preferences.class);
	}

	private static String text(Preferences preferences, int id) {
		return ((TextView) preferences.findViewById(id)).getText().toString();
	}

	@Test
	public void radiiUnitsMapTypeAndLocationSettings() throws Exception {
		service = AppDriver.startService();
		Preferences preferences = openPreferences(AppDriver.startApp());
		// One city: nothing to choose.
		assertEquals(View.GONE, preferences.setCityRow.getVisibility());

		for (int[] radius : RADII) {
			assertEquals("500 m", text(preferences, radius[1]));
			preferences.findViewById(radius[0]).performClick();
			assertEquals("[250, 500, 1000, 2000]", Arrays.toString(shadowOf(dialog()).getItems()));
			// Item 2 of [250, 500, 1000, 2000] is 1000, so the label changes from "500 m" to "1000
			// m" and the dialog closes at once.
			shadowOf(dialog()).clickOnItem(2);
			assertFalse(dialog().isShowing());
			assertEquals("1000 m", text(preferences, radius[1]));
		}

		preferences.measurementRow.performClick();
		assertEquals("[Metric, Imperial]", Arrays.toString(shadowOf(dialog()).getItems()));
		// Item 1 is "Imperial".
		shadowOf(dialog()).clickOnItem(1);
		preferences.mapTypeRow.performClick();
		assertEquals("[Map, Satellite]", Arrays.toString(shadowOf(dialog()).getItems()));
		// Item 1 is "Satellite"; the choice closes the dialog without another button.
		shadowOf(dialog()).clickOnItem(1);
		assertFalse(dialog().isShowing());

		// Location settings: "No" stays, "Yes" opens the system screen.
		preferences.locationRow.performClick();
		assertEquals("Location settings", shadowOf(dialog()).getTitle());
		press(dialog(), DialogInterface.BUTTON_NEGATIVE);
		// The negative answer leaves the user on the settings screen, so no activity is started.
		assertNull(shadowOf(preferences).getNextStartedActivity());
		preferences.locationRow.performClick();
		press(dialog(), DialogInterface.BUTTON_POSITIVE);
		// The positive answer starts the system's location-source settings screen.
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(preferences).getNextStartedActivity().getAction());

		// The choices hold on the next screens: radii in feet, the position map in satellite.
		shadowOf(preferences).clickMenuItem(1);
		// The settings screen's menu leads back to a new Home, which is opened here and waited on
		// until its grid is built.
		final Home home = AppDriver.open(Home.class);
		AppDriver.waitUntil(() -> home.buttonsGrid.getAdapter() != null);
		preferences = openPreferences(home);
		for (int[] radius : RADII)
			assertEquals("3300 ft", text(preferences, radius[1]));

		AppDriver.fix(44.4208, 8.9412);
		AppDriver.waitUntil(() -> tagged(home, "AROUND_ME_TAG").isEnabled());
		tagged(home, "AROUND_ME_TAG").performClick();
		StuffAroundCurrentLocation around = AppDriver.open(StuffAroundCurrentLocation.class);
		// The camera row's radius label shows the same imperial value on the around-me screen.
		assertEquals("within 3300 ft", ((TextView) around.findViewById(R.id.stuff_around_current_location__cam_radius_lbl)).getText().toString());
		tagged(home, "MY_POSITION_TAG").performClick();
		ShowCurrentLocation here = AppDriver.open(ShowCurrentLocation.class);
		// The position screen's map follows the satellite choice made in settings.
		assertTrue(here.mapView.isSatellite());
	}
}
