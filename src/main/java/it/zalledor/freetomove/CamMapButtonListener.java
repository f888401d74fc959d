/*
 * Opens the camera map on the count updater's screen when its map button is clicked.
 */
package it.zalledor.freetomove;

import android.view.View;

class CamMapButtonListener implements View.OnClickListener {

	final CamCountUpdater owner;

	CamMapButtonListener(CamCountUpdater owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		this.owner.screen.openCamMap();
	}

}
