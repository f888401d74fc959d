/*
 * Click handler that asks the preferences screen to show its park radius dialog.
 */
package it.zalledor.freetomove;

import android.view.View;

class PreferencesParkRadiusClickListener implements View.OnClickListener {

	final Preferences activity;
	
	PreferencesParkRadiusClickListener(Preferences preferences) {
		activity = preferences;
	}

	public void onClick(View v) {
		activity.showParkRadiusDialog();
	}

}
