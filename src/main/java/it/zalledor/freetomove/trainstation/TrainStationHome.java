/*
 * Train station home screen built on the generic point-of-interest home, adding a station button
 * grid and station header text.
 */
package it.zalledor.freetomove.trainstation;

import it.zalledor.freetomove.PoiHomeActivity;
import it.zalledor.freetomove.cocities.R;

public class TrainStationHome extends PoiHomeActivity {

	@Override
	protected void refreshIfListsOpen() {
		super.refreshIfListsOpen();
		
	    refreshLocation();
	    // Each refresh installs a fresh adapter, so the buttons are rebuilt from the city now
	    // selected.
	    buttonsGrid.setAdapter(new TrainStationHomeAdapter(this, this));
	}

    /**{@inheritDoc}*/
    @Override
    public void initRefreshBar() {
        super.initRefreshBar();
    
        headerBar.setCurrentPosition(appPreferences.getSelectedCity().getName());
        headerBar.setCurrentStep(getString(R.string.train_station_home__title));
    }

}
