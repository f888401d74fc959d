/*
 * Dialog button handler that only cancels the dialog; the stored Home reference is never read.
 */
package it.zalledor.freetomove;

import android.content.DialogInterface;

class CancelAlertListener implements DialogInterface.OnClickListener {
	
	final Home owner;
	
	CancelAlertListener(Home owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}

}
