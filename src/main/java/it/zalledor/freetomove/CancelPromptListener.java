/*
 * Prompt button handler that just cancels the dialog, whatever button index it receives.
 */
package it.zalledor.freetomove;

import android.content.DialogInterface;

class CancelPromptListener implements DialogInterface.OnClickListener {

	final Home owner;
	
	CancelPromptListener(Home owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}

}
