/*
 * Applies a train station radius choice: it stores the clicked index, updates the description from
 * the new radius label and the distance unit label, then closes the dialog.
 */
package it.zalledor.freetomove;

import android.content.DialogInterface;
import android.widget.TextView;

import it.zalledor.freetomove.cocities.R;

class PreferencesTrainRadiusListener implements DialogInterface.OnClickListener {
	
	final Preferences activity;
	
	PreferencesTrainRadiusListener(Preferences preferences) {
		activity = preferences;
	}
	
	public void onClick(DialogInterface dialog, int item) {
		/* Change current train radius */
		activity.appPreferences.setTrainStationRadius(item);
		((TextView) activity.findViewById(R.id.preferences__train_station_radius_desc)).setText(String.format(activity.getString(R.string.preferences__train_station_radius_desc), activity.appPreferences.getTrainStationRadiusLabel(), activity.distanceUnitLabel));
		// The dismiss is skipped if the dialog reference is null or the dialog has already closed.
		if (activity.trainStationRadiusDialog!=null && activity.trainStationRadiusDialog.isShowing())
			activity.trainStationRadiusDialog.dismiss();
    }
}
