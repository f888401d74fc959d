/*
 * Click handler that asks the preferences screen to show its location change dialog.
 */
package it.zalledor.freetomove;

import android.view.View;

class PreferencesGpsClickListener implements View.OnClickListener {

	final Preferences activity;
	
	PreferencesGpsClickListener(Preferences preferences) {
		activity = preferences;
	}

	public void onClick(View v) {
		activity.showLocationChangeDialog();
	}

}
