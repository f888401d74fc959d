/*
 * Applies a traffic radius choice: it stores the clicked index, updates the description from the
 * new radius label and the distance unit label, then closes the dialog.
 */
package it.zalledor.freetomove;

import android.content.DialogInterface;
import android.widget.TextView;

import it.zalledor.freetomove.cocities.R;

class PreferencesTrafficRadiusListener implements DialogInterface.OnClickListener {
	
	final Preferences activity;
	
	PreferencesTrafficRadiusListener(Preferences preferences) {
		activity = preferences;
	}
	
	public void onClick(DialogInterface dialog, int item) {
		/* Change current traffic radius */
		activity.appPreferences.setTrafficRadius(item);
		((TextView) activity.findViewById(R.id.preferences__traffic_radius_desc)).
			setText(String.format(activity.getString(R.string.preferences__traffic_radius_desc), 
				activity.appPreferences.getTrafficRadiusLabel(), activity.distanceUnitLabel));
		// The dismiss is skipped when no dialog is kept or it is no longer showing.
		if (activity.trafficRadiusDialog!=null && activity.trafficRadiusDialog.isShowing())
			activity.trafficRadiusDialog.dismiss();
    }
}
