/*
 * Opens the VMS map when the VMS row is clicked, the same target as the map button.
 */
package it.zalledor.freetomove;

import android.view.View;

class VmsRowClickListener implements View.OnClickListener {

	final VmsCountUpdater owner;

	VmsRowClickListener(VmsCountUpdater owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		this.owner.screen.openVmsMap();
	}

}
