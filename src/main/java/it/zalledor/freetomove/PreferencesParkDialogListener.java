/*
 * Dialog item handler that stores the clicked index as the map type, then closes the preferences
 * screen's map type dialog if it is still showing.
 */
package it.zalledor.freetomove;

import android.content.DialogInterface;

class PreferencesParkDialogListener implements DialogInterface.OnClickListener {
	
	final Preferences activity;
	
	PreferencesParkDialogListener(Preferences preferences) {
		activity = preferences;
	}
	
	public void onClick(DialogInterface dialog, int item) {
		/* Change current map type */
		activity.appPreferences.setMapType(item);
		if (activity.mapTypeDialog!=null && activity.mapTypeDialog.isShowing())
			activity.mapTypeDialog.dismiss();
    }
}
