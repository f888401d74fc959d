/*
 * Click handler that sends a header-bar tap to the list screen's openMap, which opens the VMS map.
 */
package it.zalledor.freetomove.vms;

import android.view.View;

class ShowMapClickListener implements View.OnClickListener {
	final VmsList list;
	
	ShowMapClickListener(final VmsList list) {
		this.list = list;
	}

	@Override
	public void onClick(final View v) {
		list.openMap();
	}
}
