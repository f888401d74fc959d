/*
 * Applies a cam radius choice: the clicked index is stored, the description text is rewritten with
 * the new radius label and the screen's distance unit label, and the dialog is closed.
 */
package it.zalledor.freetomove;

import android.content.DialogInterface;
import android.widget.TextView;

import it.zalledor.freetomove.cocities.R;

class PreferencesCamRadiusListener implements DialogInterface.OnClickListener {
	
	final Preferences activity;
	
	PreferencesCamRadiusListener(Preferences preferences) {
		activity = preferences;
	}
	
	public void onClick(DialogInterface dialog, int item) {
		/* Change current cam radius */
		activity.appPreferences.setCamRadius(item);
		((TextView) activity.findViewById(R.id.preferences__cam_radius_desc)).
			setText(String.format(activity.getString(R.string.preferences__cam_radius_desc), 
				activity.appPreferences.getCamRadiusLabel(), activity.distanceUnitLabel));
		// Dismissed only when the dialog exists and is still showing.
		if (activity.camRadiusDialog!=null && activity.camRadiusDialog.isShowing())
			activity.camRadiusDialog.dismiss();
    }
}
