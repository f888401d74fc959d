package it.zalledor.freetomove;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;

import it.zalledor.freetomove.cocities.R;

import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import replacementservice.ReplacementService;

/**
 * The host's part for tests and the start: the replacement service on the registry URL's port,
 * the launcher chain up to Home, started activities, location fixes, and waiting for the app's
 * background work.
 */
public final class AppDriver {

	private AppDriver() {
	}

	/** Starts the replacement service on the port of the app's registry URL setting. */
	public static ReplacementService startService() throws Exception {
		String url = RuntimeEnvironment.getApplication().getString(R.string.parameters__registry_url);
		return ReplacementService.start(Uri.parse(url).getPort());
	}

	/**
	 * Runs the main looper until the condition holds, while the app's threads and AsyncTasks
	 * work; fails after 15 s.
	 */
	public static void waitUntil(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call())
				return;
			if (System.currentTimeMillis() > end)
				throw new AssertionError("condition not reached in time");
			Thread.sleep(20);
		}
	}

	/** Waits for the next activity that the app starts and returns its intent. */
	public static Intent nextStarted() throws Exception {
		final Intent[] next = new Intent[1];
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
				return next[0] != null;
			}
		});
		return next[0];
	}

	/** Waits for the next started activity, checks its class, and creates, starts and resumes it. */
	public static <T extends Activity> T open(Class<T> type) throws Exception {
		Intent intent = nextStarted();
		if (!type.getName().equals(intent.getComponent().getClassName()))
			throw new AssertionError("started " + intent.getComponent().getClassName() + ", not " + type.getName());
		return launch(type, intent);
	}

	/** Creates, starts and resumes the activity with the given intent. */
	public static <T extends Activity> T launch(Class<T> type, Intent intent) {
		ActivityController<T> controller = Robolectric.buildActivity(type, intent);
		return controller.setup().get();
	}

	/**
	 * From the launcher to Home with the city chosen: accepts the terms, passes the splash with a
	 * touch, lets Home load the registry (one city is chosen and Home restarts) and build its grid.
	 */
	public static Home startApp() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		TermOfUse terms = Robolectric.buildActivity(TermOfUse.class, new Intent(app, TermOfUse.class)).setup().get();
		((CheckBox) terms.findViewById(R.id.term_of_use__accept)).performClick();
		((Button) terms.findViewById(R.id.term_of_use__confirm_btn)).performClick();
		SplashScreen splash = open(SplashScreen.class);
		long now = SystemClock.uptimeMillis();
		splash.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
		final Home first = open(Home.class);
		// The registry may load while the first Home is still being built: wait for its grid or
		// for the Home it restarts with the city chosen.
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return first.buttonsGrid.getAdapter() != null || shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
			}
		});
		Home home = first.buttonsGrid.getAdapter() != null ? first : open(Home.class);
		final GridView grid = home.buttonsGrid;
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return grid.getAdapter() != null && grid.getAdapter().getCount() > 0;
			}
		});
		return home;
	}

	/** Enables GPS and hands the app a fix at the given point. */
	public static void fix(double latitude, double longitude) {
		LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(latitude);
		location.setLongitude(longitude);
		location.setTime(System.currentTimeMillis());
		shadowOf(manager).simulateLocation(location);
	}
}
