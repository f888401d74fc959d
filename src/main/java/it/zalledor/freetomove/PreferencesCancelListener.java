/*
 * Dialog button handler on the preferences screen that only cancels the dialog it belongs to.
 */
package it.zalledor.freetomove;

import android.content.DialogInterface;

class PreferencesCancelListener implements DialogInterface.OnClickListener {

	final Preferences activity;
	
	PreferencesCancelListener(Preferences preferences) {
		activity = preferences;
	}

	public void onClick(DialogInterface dialog, int id) {
		dialog.cancel();
	}

}
