/*
 * Opens the camera map when the camera row is clicked, the same target as the map button.
 */
package it.zalledor.freetomove;

import android.view.View;

class CamRowClickListener implements View.OnClickListener {

	final CamCountUpdater owner;

	CamRowClickListener(CamCountUpdater owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		this.owner.screen.openCamMap();
	}

}
