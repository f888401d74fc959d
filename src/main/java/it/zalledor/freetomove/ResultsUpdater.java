package it.zalledor.freetomove;

import android.content.Intent;

/**
 * Runnable handling the loaded city registry in the home screen.
 * 
 */
class ResultsUpdater implements Runnable {

	final Home owner;

	/**
	 * Constructor.
	 */
	ResultsUpdater(Home owner) {
		this.owner = owner;
	}

	/**
	 * Runs after the registry load. A null or empty list changes nothing on screen, but the
	 * progress dialog is still dismissed.
	 */
	public void run() {
		// updating city list background
		if (owner.registryList != null && owner.registryList.size() > 0) {
			
			owner.appPreferences.setCities(owner.registryList);
			
			if (owner.appPreferences.getSelectedCity() != null) {
				
				owner.setupHome();
				
			} else {
				
				// With exactly one city it is selected and Home restarts. With several, the user
				// picks one from the dialog.
				if (owner.registryList.size() == 1) {

					// starting main activity with selected city = 0.
					owner.appPreferences.selectCity(0);
					Intent newAct = new Intent(owner, Home.class);
					owner.startActivity(newAct);

				} else {
					owner.cityDialog = owner.appPreferences.buildCityDialog();
					owner.cityDialog.show();
				}

			}

		}

		if (owner.progressDialog != null && owner.progressDialog.isShowing())
			owner.progressDialog.dismiss();

	}

}
