/*
 * Opens the camera list on the count updater's screen when its list button is clicked.
 */
package it.zalledor.freetomove;

import android.view.View;

class CamListButtonListener implements View.OnClickListener {

	final CamCountUpdater owner;

	CamListButtonListener(CamCountUpdater owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		this.owner.screen.openCamList();
	}

}
