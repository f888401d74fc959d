/*
 * Click handler that asks the preferences screen to show its traffic radius dialog.
 */
package it.zalledor.freetomove;

import android.view.View;

class PreferencesTrafficRadiusClickListener  implements View.OnClickListener {

	final Preferences activity;
	
	PreferencesTrafficRadiusClickListener(Preferences preferences) {
		activity = preferences;
	}

	public void onClick(View v) {
		activity.showTrafficRadiusDialog();
	}

}
