/*
 * Dialog button handler that cancels its dialog, so any cancel listener set on that dialog runs as
 * well.
 */
package it.zalledor.freetomove;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnClickListener {

	final AppPreferences owner;
	
	DialogCancelListener(AppPreferences owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}

}
