/*
 * Applies a park radius choice: it stores the clicked index, rewrites the description with the new
 * radius label and the distance unit label, and closes the dialog.
 */
package it.zalledor.freetomove;

import android.content.DialogInterface;
import android.widget.TextView;

import it.zalledor.freetomove.cocities.R;

class PreferencesParkRadiusListener implements DialogInterface.OnClickListener {
	
	final Preferences activity;
	
	PreferencesParkRadiusListener(Preferences preferences) {
		activity = preferences;
	}
	
	public void onClick(DialogInterface dialog, int item) {
		/* Change current park radius */
		activity.appPreferences.setParkRadius(item);
		((TextView) activity.findViewById(R.id.preferences__park_radius_desc)).setText(String.format(activity.getString(R.string.preferences__park_radius_desc), activity.appPreferences.getParkRadiusLabel(), activity.distanceUnitLabel));
		// The null and isShowing checks skip the dismiss when no dialog is kept or it has already
		// closed.
		if (activity.parkRadiusDialog!=null && activity.parkRadiusDialog.isShowing())
			activity.parkRadiusDialog.dismiss();
    }
}
