/*
 * Click handler that asks the preferences screen to show its stop point radius dialog.
 */
package it.zalledor.freetomove;

import android.view.View;

class PreferencesStopPointRadiusClickListener implements View.OnClickListener {

	final Preferences activity;
	
	PreferencesStopPointRadiusClickListener(Preferences preferences) {
		activity = preferences;
	}

	public void onClick(View v) {
		activity.showStopPointRadiusDialog();
	}

}
