package it.zalledor.freetomove;

import android.widget.Button;
import android.widget.GridView;

import it.zalledor.freetomove.cocities.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import replacementservice.ReplacementService;

/**
 * The start (README): with the replacement service running and Robolectric as the host, starts
 * the launcher activity and goes to Home, then prints what Home shows.
 * Run: mvn -B -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		ReplacementService service = AppDriver.startService();
		try {
			Home home = AppDriver.startApp();
			System.out.println("City: " + home.appPreferences.getSelectedCity().getName());
			GridView grid = home.buttonsGrid;
			for (int i = 0; i < grid.getAdapter().getCount(); i++) {
				Button button = (Button) grid.getAdapter().getView(i, null, grid).findViewById(R.id.grid_view_button__button);
				System.out.println("  [" + (button.isEnabled() ? "x" : " ") + "] " + button.getText());
			}
		} finally {
			service.stop();
		}
	}
}
