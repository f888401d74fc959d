/*
 * Positive button of the change-city dialog: it selects the located city and opens the stored
 * target activity through goToActivity.
 */
package it.zalledor.freetomove;

import android.content.DialogInterface;

class SetCityDialogListener implements DialogInterface.OnClickListener {

	final PoiHomeActivity activity;
	private final Class goTo;
	
	SetCityDialogListener(PoiHomeActivity poiHomeActivity, Class goTo) {
		activity = poiHomeActivity;
		this.goTo = goTo;
	}

	public void onClick(DialogInterface dialog, int which) {
		activity.goToActivity(goTo);
	}

}
