/*
 * Click handler that asks the preferences screen to show its measurement system dialog.
 */
package it.zalledor.freetomove;

import android.view.View;

class PreferencesMeasurementSystemClickListener implements View.OnClickListener {

	final Preferences activity;
	
	PreferencesMeasurementSystemClickListener(Preferences preferences) {
		activity = preferences;
	}

	public void onClick(View v) {
		activity.showMeasurementSystemDialog();
	}

}
