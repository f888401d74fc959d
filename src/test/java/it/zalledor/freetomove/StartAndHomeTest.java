/*
 * Covers the app's start and Home: the terms screen, the splash, loading the city registry from
 * the replacement service, and Home's grid and position items. It also covers the questionnaire
 * prompt, the options menu, and the errors for no network and an unreadable registry. Two tests
 * start the service on a rewritten copy of its data to get a bad registry or two cities. The
 * static helpers tagged, dialog, press and gridLabels also serve the other tests in this package.
 */
package it.zalledor.freetomove;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import it.zalledor.freetomove.cocities.R;
import it.zalledor.freetomove.park.ParkHome;
import it.zalledor.freetomove.park.ParkList;
import it.zalledor.freetomove.vms.VmsHome;
import it.zalledor.freetomove.vms.VmsList;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;

import replacementservice.ReplacementService;

/** Jobs 1-7, 12 and 64: terms, splash, registry and city choice, Home's grid, fix, menu, errors. */
@RunWith(RobolectricTestRunner.class)
public class StartAndHomeTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private ReplacementService service;

	/**
	 * Clears service.data so a later test's service is not pointed at this test's copy; the null
	 * check covers the test that stops the service itself and sets the field to null.
	 */
	@After
	public void stopService() {
		System.clearProperty("service.data");
		if (service != null)
			service.stop();
	}

	private static JSONObject serviceData() throws Exception {
		// The path is relative to the working directory the tests run in.
		return new JSONObject(new String(Files.readAllBytes(new File("stubs/replacementservice/data.json").toPath()), StandardCharsets.UTF_8));
	}

	/** Starts the service on a copy of its data whose registry holds the given cities. */
	private void serviceWithCities(JSONArray cities) throws Exception {
		// The copy is written and service.data is set before the service starts, so the started
		// service reads the copy.
		File data = File.createTempFile("registry", ".json");
		data.deleteOnExit();
		Files.write(data.toPath(), serviceData().put("cities", cities).toString().getBytes(StandardCharsets.UTF_8));
		System.setProperty("service.data", data.getPath());
		service = AppDriver.startService();
	}

	static View tagged(Activity activity, String tag) {
		// Searches from the decor view, so it also reaches views inside the grid's items, such as
		// the Home buttons.
		return activity.getWindow().getDecorView().findViewWithTag(tag);
	}

	static AlertDialog dialog() {
		// The latest dialog shown anywhere; it can be null if none has appeared yet.
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** Presses a dialog button; the dialog runs its listener from the main looper. */
	static void press(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		// Idling runs the listener that the click posted to the main looper, so its effects can be
		// checked right after.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static List<String> gridLabels(GridView grid) {
		List<String> labels = new ArrayList<String>();
		for (int i = 0; i < grid.getAdapter().getCount(); i++)
			labels.add(((Button) grid.getAdapter().getView(i, null, grid).findViewById(R.id.grid_view_button__button)).getText().toString());
		return labels;
	}

	static String header(Activity activity) {
		return ((TextView) activity.findViewById(R.id.header__current_position_lbl)).getText().toString();
	}

	@Test
	public void termsSplashRegistryAndHomeGrid() throws Exception {
		service = AppDriver.startService();
		TermOfUse terms = AppDriver.launch(TermOfUse.class, new Intent(app, TermOfUse.class));
		Button confirm = (Button) terms.findViewById(R.id.term_of_use__confirm_btn);
		// The confirm button starts off disabled; each click on the accept box toggles it.
		assertFalse(confirm.isEnabled());
		terms.findViewById(R.id.term_of_use__accept).performClick();
		assertTrue(confirm.isEnabled());
		terms.findViewById(R.id.term_of_use__accept).performClick();
		assertFalse(confirm.isEnabled());

		Home home = AppDriver.startApp();
		// Accepting the terms is stored, which is why a second launch of the terms screen skips
		// straight to the splash.
		assertTrue(new AppPreferences(app).getTermOfUse());
		assertEquals("Genova", header(home));
		// Twelve items in this order, for the single city in the default data, Genova.
		assertEquals(Arrays.asList("My position", "Around me", "Journey planner", "Public transport", "Parking", "Traffic",
				"Message signs", "Cameras", "Train stations", "Bookmarks", "Scan QR code", "Questionnaire"), gridLabels(home.buttonsGrid));
		// Until a fix arrives the position items stay off and the header shows progress, not refresh.
		assertFalse(tagged(home, "MY_POSITION_TAG").isEnabled());
		assertFalse(tagged(home, "AROUND_ME_TAG").isEnabled());
		assertEquals(View.GONE, tagged(home, "REFRESH_TAG").getVisibility());

		// Terms already accepted: the launcher goes straight to the splash.
		TermOfUse again = AppDriver.launch(TermOfUse.class, new Intent(app, TermOfUse.class));
		assertTrue(again.isFinishing());
		assertEquals(SplashScreen.class.getName(), AppDriver.nextStarted().getComponent().getClassName());
	}

	@Test
	public void fixRefreshAndQuestionnaire() throws Exception {
		service = AppDriver.startService();
		// A first launch long ago: the questionnaire prompt is due at the next fix.
		new AppPreferences(app).setFirstLaunchMillis(1);
		final Home home = AppDriver.startApp();
		AppDriver.fix(44.4208, 8.9412);
		AppDriver.waitUntil(() -> tagged(home, "MY_POSITION_TAG").isEnabled());
		assertTrue(tagged(home, "AROUND_ME_TAG").isEnabled());
		assertEquals(View.VISIBLE, tagged(home, "REFRESH_TAG").getVisibility());

		AlertDialog prompt = dialog();
		assertEquals("Would you answer a short questionnaire?", shadowOf(prompt).getMessage());
		press(prompt, DialogInterface.BUTTON_NEGATIVE);
		assertFalse(prompt.isShowing());
		// After "not now" the counter is 1 and the first-launch time is reset to Home's start
		// time, which holds the prompt back.
		assertEquals(1, new AppPreferences(app).getLaunchCounter());
		assertEquals(home.startTime, new AppPreferences(app).getFirstLaunchMillis());

		// Refresh reloads the registry, rebuilds the grid and locates again; "not now" holds the prompt back.
		tagged(home, "REFRESH_TAG").performClick();
		// The refresh item hides while the registry reloads.
		assertEquals(View.GONE, tagged(home, "REFRESH_TAG").getVisibility());
		// The position items turn off again once the refresh has finished and Home waits for a new
		// fix.
		AppDriver.waitUntil(() -> !home.progressDialog.isShowing() && !tagged(home, "MY_POSITION_TAG").isEnabled());
		AppDriver.fix(44.4208, 8.9412);
		AppDriver.waitUntil(() -> tagged(home, "MY_POSITION_TAG").isEnabled());
		// Either the latest dialog is still the dismissed prompt or it is not showing: no new
		// prompt came with the second fix.
		assertFalse(dialog() != prompt && dialog().isShowing());

		tagged(home, "QUESTIONNAIRE").performClick();
		Intent questionnaire = AppDriver.nextStarted();
		assertEquals(Intent.ACTION_VIEW, questionnaire.getAction());
		// The questionnaire opens in a viewer at the service's base URL followed by
		// "Questionnaire".
		assertEquals(service.getBaseUrl() + "Questionnaire", questionnaire.getDataString());
	}

	@Test
	public void optionsMenuAndNoNetwork() throws Exception {
		service = AppDriver.startService();
		final Home home = AppDriver.startApp();
		RoboMenu menu = new RoboMenu(home);
		home.onCreateOptionsMenu(menu);
		// Home's menu has two items, Settings with id 31 and Bookmarks with id 26.
		assertEquals(2, menu.size());
		assertEquals("Settings", menu.findItem(31).getTitle());
		assertEquals("Bookmarks", menu.findItem(26).getTitle());

		home.onOptionsItemSelected(menu.findItem(26));
		assertEquals(BookmarksHome.class.getName(), AppDriver.nextStarted().getComponent().getClassName());
		home.onOptionsItemSelected(menu.findItem(31));
		Preferences preferences = AppDriver.open(Preferences.class);
		// Every other screen's menu leads back Home.
		menu = new RoboMenu(preferences);
		preferences.onCreateOptionsMenu(menu);
		assertEquals("Home", menu.getItem(0).getTitle());
		preferences.onOptionsItemSelected(menu.getItem(0));
		assertEquals(Home.class.getName(), AppDriver.nextStarted().getComponent().getClassName());

		// No network: refreshing Home shows the error dialog, whose button opens the wireless settings.
		service.stop();
		service = null;
		tagged(home, "REFRESH_TAG").performClick();
		AppDriver.waitUntil(() -> "No network connection.".equals(shadowOf(dialog()).getMessage()));
		// The progress dialog is closed before the error is shown.
		assertFalse(home.progressDialog.isShowing());
		press(dialog(), DialogInterface.BUTTON_POSITIVE);
		assertEquals(Settings.ACTION_WIRELESS_SETTINGS, AppDriver.nextStarted().getAction());
	}

	@Test
	public void unreadableRegistry() throws Exception {
		// A city without sections: the service answers an error instead of the list.
		serviceWithCities(new JSONArray().put(new JSONObject().put("id", 1).put("n", "Genova")));
		// Home is launched directly, without the terms and splash, to read the broken registry.
		final Home home = AppDriver.launch(Home.class, new Intent(app, Home.class));
		AppDriver.waitUntil(() -> "No city is available now. Try again later.".equals(shadowOf(dialog()).getMessage()));
		assertFalse(home.progressDialog.isShowing());
		// No grid is built and no activity is started after the error.
		assertNull(home.buttonsGrid.getAdapter());
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void severalCitiesChooseSetAndSwitch() throws Exception {
		// Savona is a copy of Genova with its own id and name, four new bounds and one section
		// removed; the fix used below, 44.31, 8.47, lies between 44.28 and 44.34 and between 8.40
		// and 8.52.
		JSONObject genova = serviceData().getJSONArray("cities").getJSONObject(0);
		JSONObject savona = new JSONObject(genova.toString()).put("id", 2).put("n", "Savona")
				.put("lllat", 44.28).put("lllng", 8.40).put("urlat", 44.34).put("urlng", 8.52);
		savona.getJSONArray("ss").remove(21); // CamList
		serviceWithCities(new JSONArray().put(genova).put(savona));

		// First run with several cities: Home asks for one, then opens for it.
		Home first = AppDriver.launch(Home.class, new Intent(app, Home.class));
		// With two cities and none chosen, Home shows its city dialog, which is waited on once the
		// registry has loaded.
		AppDriver.waitUntil(() -> first.cityDialog != null && first.cityDialog.isShowing());
		assertEquals("Choose a city", shadowOf(first.cityDialog).getTitle());
		assertEquals("[Genova, Savona]", Arrays.toString(shadowOf(first.cityDialog).getItems()));
		// Picking item 1, Savona, makes Home start again for that city.
		shadowOf(first.cityDialog).clickOnItem(1);
		Home home = AppDriver.open(Home.class);
		AppDriver.waitUntil(() -> home.buttonsGrid.getAdapter() != null);
		assertEquals("Savona", header(home));

		// Around me in Savona, with no cameras: that row is hidden, and shows on return once Genova is set.
		AppDriver.fix(44.31, 8.47);
		AppDriver.waitUntil(() -> tagged(home, "AROUND_ME_TAG").isEnabled());
		tagged(home, "AROUND_ME_TAG").performClick();
		// The controller is kept so the same screen can be restarted after the city changes.
		ActivityController<StuffAroundCurrentLocation> around = Robolectric.buildActivity(StuffAroundCurrentLocation.class, AppDriver.nextStarted()).setup();
		assertEquals(View.GONE, around.get().camRow.getVisibility());
		// The screen is only paused and stopped, not destroyed, so it can resume later.
		around.pause().stop();

		// Preferences: the city row shows with several cities and sets another one.
		shadowOf(home).clickMenuItem(31);
		Preferences preferences = AppDriver.open(Preferences.class);
		assertEquals(View.VISIBLE, preferences.setCityRow.getVisibility());
		preferences.setCityRow.performClick();
		// Item 0 is Genova, and setting it starts a new Home for that city.
		shadowOf(dialog()).clickOnItem(0);
		final Home genovaHome = AppDriver.open(Home.class);
		AppDriver.waitUntil(() -> genovaHome.buttonsGrid.getAdapter() != null);
		assertEquals("Genova", header(genovaHome));
		// On restart the around-me screen picks up Genova, and the camera row comes back.
		assertEquals(View.VISIBLE, around.restart().start().resume().get().camRow.getVisibility());

		// Around me on a sub-home with a fix in Savona: the user is asked, and "Change city" switches to it.
		tagged(genovaHome, "VMS_TAG").performClick();
		final VmsHome vms = AppDriver.open(VmsHome.class);
		AppDriver.fix(44.31, 8.47);
		AppDriver.waitUntil(() -> tagged(vms, "AROUND_ME_TAG").isEnabled());
		tagged(vms, "AROUND_ME_TAG").performClick();
		assertEquals("Your position is in another city.", shadowOf(dialog()).getMessage());
		// The positive "Change city" answer opens the signs list, stores Savona as the city and
		// makes 44.31 the active region's latitude.
		press(dialog(), DialogInterface.BUTTON_POSITIVE);
		assertEquals(VmsList.class.getName(), AppDriver.nextStarted().getComponent().getClassName());
		assertEquals("Savona", new AppPreferences(vms).getSelectedCity().getName());
		assertEquals(44.31, new AppPreferences(vms).getActiveRegion().getLatitudeE6() / 1E6, 1E-6);

		// Parks' around me asks nothing: it selects the city at the fix, Genova again, and opens the list.
		tagged(genovaHome, "PARKS_TAG").performClick();
		final ParkHome parks = AppDriver.open(ParkHome.class);
		AppDriver.fix(44.42, 8.94);
		// The park home selects the city at the fix, Genova with id 1, as soon as the fix arrives.
		AppDriver.waitUntil(() -> parks.cityId == 1);
		tagged(parks, "AROUND_ME_TAG").performClick();
		assertEquals(ParkList.class.getName(), AppDriver.nextStarted().getComponent().getClassName());
		// The city switch came with no dialog, and the park list opens straight away.
		assertEquals("Genova", new AppPreferences(parks).getSelectedCity().getName());
	}
}
