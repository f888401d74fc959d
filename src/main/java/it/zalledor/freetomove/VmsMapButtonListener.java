/*
 * Opens the VMS map on the count updater's screen when its map button is clicked.
 */
package it.zalledor.freetomove;

import android.view.View;

class VmsMapButtonListener implements View.OnClickListener {

	final VmsCountUpdater owner;

	VmsMapButtonListener(VmsCountUpdater owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		this.owner.screen.openVmsMap();
	}

}
