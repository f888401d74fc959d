/*
 * Applies a stop point radius choice: it stores the clicked index, updates the description from
 * the new radius label and the distance unit label, then dismisses the dialog.
 */
package it.zalledor.freetomove;

import android.content.DialogInterface;
import android.widget.TextView;

import it.zalledor.freetomove.cocities.R;

class PreferencesStopRadiusListener implements DialogInterface.OnClickListener {
	
	final Preferences activity;
	
	PreferencesStopRadiusListener(Preferences preferences) {
		activity = preferences;
	}
	
	public void onClick(DialogInterface dialog, int item) {
		/* Change current stop point radius */
		activity.appPreferences.setStopPointRadius(item);
		((TextView) activity.findViewById(R.id.preferences__stop_point_radius_desc)).
			setText(String.format(activity.getString(R.string.preferences__stop_point_radius_desc), 
				activity.appPreferences.getStopPointRadiusLabel(), activity.distanceUnitLabel));
		// The dismiss is skipped if the dialog reference is null or the dialog has already closed.
		if (activity.stopPointRadiusDialog!=null && activity.stopPointRadiusDialog.isShowing())
			activity.stopPointRadiusDialog.dismiss();
    }
}
