/*
 * Negative button handler for the change-city dialog; it only cancels the dialog and leaves the
 * activity where it is.
 */
package it.zalledor.freetomove;

import android.content.DialogInterface;

class PoiHomeCancelDialogListener implements DialogInterface.OnClickListener {

	final PoiHomeActivity activity;
	
	PoiHomeCancelDialogListener(PoiHomeActivity poiHomeActivity) {
		activity = poiHomeActivity;
	}

	public void onClick(DialogInterface dialog, int id) {
		dialog.cancel();
	}

}
