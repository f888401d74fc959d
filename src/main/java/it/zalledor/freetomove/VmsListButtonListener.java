/*
 * Opens the VMS list on the count updater's screen when its list button is clicked.
 */
package it.zalledor.freetomove;

import android.view.View;

class VmsListButtonListener implements View.OnClickListener {

	final VmsCountUpdater owner;

	VmsListButtonListener(VmsCountUpdater owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		this.owner.screen.openVmsList();
	}

}
