package it.zalledor.freetomove.park;

import android.content.Intent;
import android.util.Log;

import it.zalledor.freetomove.PoiHomeActivity;
import it.zalledor.freetomove.QoSRating;
import it.zalledor.freetomove.cocities.R;

/**
 * Parks home: a grid of the park services the selected city offers.
 */
public class ParkHome extends PoiHomeActivity {

	@Override
	protected void refreshIfListsOpen() {
		// After the base refresh, the location is updated and the grid gets a new adapter built
		// with it.
		super.refreshIfListsOpen();
		refreshLocation();
		buttonsGrid.setAdapter(new ParkHomeMenu(this, this));
	}

	@Override
	public void initRefreshBar() {
		super.initRefreshBar();
		// City name as the position, the parks title as the step.
		headerBar.setCurrentPosition(appPreferences.getSelectedCity().getName());
		headerBar.setCurrentStep(getString(R.string.park_home__title));
	}

	/**
	 * Opens the park search by name.
	 */
	final void openSearch() {
		try {
			startActivity(new Intent(this, ParkSearch.class));
		} catch (Exception e) {
			Log.e(getClass().getName(), e.toString());
		}
	}

	/**
	 * Opens the QoS rating; without a POI_TYPE extra it rates as "QoS".
	 */
	final void openQoSRating() {
		try {
			startActivity(new Intent(this, QoSRating.class));
		} catch (Exception e) {
			Log.e(getClass().getName(), e.toString());
		}
	}
}
