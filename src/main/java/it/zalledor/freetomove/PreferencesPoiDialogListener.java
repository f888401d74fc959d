/*
 * Dialog item handler that stores the clicked index as the measurement system and closes the
 * preferences screen's measurement system dialog when it is still showing.
 */
package it.zalledor.freetomove;

import android.content.DialogInterface;

class PreferencesPoiDialogListener  implements DialogInterface.OnClickListener {
	
	final Preferences activity;
	
	PreferencesPoiDialogListener(Preferences preferences) {
		activity = preferences;
	}
	
	public void onClick(DialogInterface dialog, int item) {
		/* Change current measurement system */
		activity.appPreferences.setMeasurementSystem(item);
		if (activity.measurementSystemDialog!=null && activity.measurementSystemDialog.isShowing())
			activity.measurementSystemDialog.dismiss();
    }
}
