/*
 * Traffic section home screen, built on the shared POI home, with its own button grid and header
 * text.
 */
package it.zalledor.freetomove.traffic;

import it.zalledor.freetomove.PoiHomeActivity;
import it.zalledor.freetomove.cocities.R;

public class TrafficHome extends PoiHomeActivity {

    @Override
    protected void refreshIfListsOpen() {
    	super.refreshIfListsOpen();
    	refreshLocation();
    	// A new TrafficHomeMenu adapter is set on each refresh, after the location refresh.
    	this.buttonsGrid.setAdapter(new TrafficHomeMenu(this, this));
    }
	@Override
	public void initRefreshBar() {
		super.initRefreshBar();
		// The header shows the selected city's name as the position and the traffic title as the
		// step.
		this.headerBar.setCurrentPosition(appPreferences.getSelectedCity().getName());
		this.headerBar.setCurrentStep(getString(R.string.traffic_home__title));
	}

}
