package it.zalledor.freetomove;

import android.content.DialogInterface;

class SetCityDialogListener implements DialogInterface.OnClickListener {

	final PoiHomeActivity activity;
	private final Class cityClass;
	
	SetCityDialogListener(PoiHomeActivity poiHomeActivity, Class goTo) {
		activity = poiHomeActivity;
		cityClass = goTo;
	}

	/**
	 * goToActivity selects the city at the user's position, then opens the stored target.
	 */
	public void onClick(DialogInterface dialog, int which) {
		activity.goToActivity(cityClass);
	}

}
