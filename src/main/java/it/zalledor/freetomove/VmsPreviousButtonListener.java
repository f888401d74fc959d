package it.zalledor.freetomove;

import android.view.View;

/**
 * Row click handler that opens the VMS map on the owning screen.
 */
class VmsPreviousButtonListener implements View.OnClickListener {

	final VmsCountUpdater owner;

	VmsPreviousButtonListener(VmsCountUpdater owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		this.owner.screen.openVmsMap();
	}

}
