/*
 * Click handler that asks the preferences screen to show its vms radius dialog.
 */
package it.zalledor.freetomove;

import android.view.View;

class PreferencesVmsRadiusClickListener  implements View.OnClickListener {

	final Preferences activity;
	
	PreferencesVmsRadiusClickListener(Preferences preferences) {
		activity = preferences;
	}

	public void onClick(View v) {
		activity.showVmsRadiusDialog();
	}

}
