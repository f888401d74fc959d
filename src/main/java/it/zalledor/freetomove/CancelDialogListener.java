/*
 * Dialog handler that cancels its dialog on any button; the Home field goes unused here.
 */
package it.zalledor.freetomove;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
	
	final Home owner;

	CancelDialogListener(Home owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}

}
