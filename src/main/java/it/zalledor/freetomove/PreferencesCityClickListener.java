/*
 * Click handler that asks the preferences screen to show its city selection dialog.
 */
package it.zalledor.freetomove;

import android.view.View;

class PreferencesCityClickListener implements View.OnClickListener {

	final Preferences activity;
	
	PreferencesCityClickListener(Preferences preferences) {
		activity = preferences;
	}

	public void onClick(View v) {
		activity.showCityDialog();
	}

}
