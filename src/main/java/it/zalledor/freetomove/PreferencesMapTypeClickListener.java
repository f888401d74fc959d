/*
 * Click handler that asks the preferences screen to show its map type dialog.
 */
package it.zalledor.freetomove;

import android.view.View;

class PreferencesMapTypeClickListener implements View.OnClickListener {

	final Preferences activity;
	
	PreferencesMapTypeClickListener(Preferences preferences) {
		activity = preferences;
	}

	public void onClick(View v) {
		activity.showMapTypeDialog();
	}

}
