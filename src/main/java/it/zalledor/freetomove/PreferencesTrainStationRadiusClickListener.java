/*
 * Click handler that asks the preferences screen to show its train station radius dialog.
 */
package it.zalledor.freetomove;

import android.view.View;

class PreferencesTrainStationRadiusClickListener  implements View.OnClickListener {

	final Preferences activity;
	
	PreferencesTrainStationRadiusClickListener(Preferences preferences) {
		activity = preferences;
	}

	public void onClick(View v) {
		activity.showTrainStationRadiusDialog();
	}

}
