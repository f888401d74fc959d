/*
 * Dialog button handler that starts the system wireless settings screen from the preferences'
 * stored context, whichever button it is attached to.
 */
package it.zalledor.freetomove;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

class WirelessSettingsClickListener implements
		DialogInterface.OnClickListener {

	final AppPreferences owner;
	
	WirelessSettingsClickListener(AppPreferences owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.owner.context.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
	}

}
