/*
 * Applies a vms radius choice: it stores the clicked index, updates the description from the new
 * radius label and the distance unit label, then closes the dialog.
 */
package it.zalledor.freetomove;

import android.content.DialogInterface;
import android.widget.TextView;

import it.zalledor.freetomove.cocities.R;

class PreferencesVmsRadiusListener  implements DialogInterface.OnClickListener {
	
	final Preferences activity;
	
	PreferencesVmsRadiusListener(Preferences preferences) {
		activity = preferences;
	}
	
	public void onClick(DialogInterface dialog, int item) {
		/* Change current vms radius */
		activity.appPreferences.setVmsRadius(item);
		((TextView) activity.findViewById(R.id.preferences__vms_radius_desc)).
			setText(String.format(activity.getString(R.string.preferences__vms_radius_desc), 
				activity.appPreferences.getVmsRadiusLabel(), activity.distanceUnitLabel));
		// vmsRadiusDialog must be non-null when an item is clicked, because it is dismissed
		// without a check.
		activity.vmsRadiusDialog.dismiss();
	}
}
