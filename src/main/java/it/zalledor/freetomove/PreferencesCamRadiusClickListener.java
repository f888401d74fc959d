/*
 * Click handler that asks the preferences screen to show its cam radius dialog.
 */
package it.zalledor.freetomove;

import android.view.View;

class PreferencesCamRadiusClickListener  implements View.OnClickListener {

	final Preferences activity;
	
	PreferencesCamRadiusClickListener(Preferences preferences) {
		activity = preferences;
	}

	public void onClick(View v) {
		activity.showCamRadiusDialog();
	}

}
