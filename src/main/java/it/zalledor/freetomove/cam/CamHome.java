/*
 * Home screen for cams: on refresh it reloads the location and rebuilds the button grid with a new
 * CamHomeAdapter, and the header shows the city name and the cam title.
 */
package it.zalledor.freetomove.cam;

import it.zalledor.freetomove.PoiHomeActivity;
import it.zalledor.freetomove.cocities.R;

/**
 * CAM home
 */
public class CamHome extends PoiHomeActivity {

	@Override
	protected void refreshIfListsOpen() {
        super.refreshIfListsOpen();
        refreshLocation();
        buttonsGrid.setAdapter(new CamHomeAdapter(this, this));
	}

    @Override
    public void initRefreshBar(){
        super.initRefreshBar();
        //Initial region position
        headerBar.setCurrentPosition(appPreferences.getSelectedCity().getName());
        //Initial step position
        headerBar.setCurrentStep(getString(R.string.cam_home__title));
    }

}
