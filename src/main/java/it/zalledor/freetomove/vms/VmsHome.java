/*
 * Home screen of the VMS section, built on the shared POI home activity. Each refresh updates the
 * location and rebuilds the button grid. The header bar shows the selected city and the VMS title.
 */
package it.zalledor.freetomove.vms;

import it.zalledor.freetomove.PoiHomeActivity;
import it.zalledor.freetomove.cocities.R;

public class VmsHome extends PoiHomeActivity {
	
	@Override
	protected void refreshIfListsOpen() {
		super.refreshIfListsOpen();
		refreshLocation();
		// A new adapter is built on every refresh, so the grid offers search by address only if
		// the city selected now has a VmsList section.
		buttonsGrid.setAdapter(new VmsHomeAdapter(this, this));
	}

	@Override
	public void initRefreshBar() {
		super.initRefreshBar();
		headerBar.setCurrentPosition(appPreferences.getSelectedCity().getName());
		headerBar.setCurrentStep(getString(R.string.vms_home__title));
	}
}
