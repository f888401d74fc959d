package it.zalledor.freetomove;

import android.content.DialogInterface;

class MenuDialogListener implements DialogInterface.OnClickListener {
	
	final AppPreferences appPreferences;
	
	MenuDialogListener(AppPreferences appPreferences) {
		this.appPreferences = appPreferences;
	}
	
	/**
	 * The item index selects the city, and the home screen then opens for it.
	 */
	public void onClick(DialogInterface dialog, int item) {
		appPreferences.selectCity(item);
		appPreferences.openHome();
    }
}
