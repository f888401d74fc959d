package it.zalledor.freetomove;

import android.content.DialogInterface;
import android.content.Intent;

class OpenLocationSettingsListener implements DialogInterface.OnClickListener {

	final Preferences activity;
	
	OpenLocationSettingsListener(Preferences preferences) {
		activity = preferences;
	}

	/**
	 * Opens the system screen where location sources are switched on.
	 */
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
		activity.startActivity(intent);
	}

}
