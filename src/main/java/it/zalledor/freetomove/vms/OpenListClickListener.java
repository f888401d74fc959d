/*
 * Click handler that sends a header-bar tap to the map screen's openList, which opens the VMS
 * list.
 */
package it.zalledor.freetomove.vms;

import android.view.View;

class OpenListClickListener implements View.OnClickListener {
	final VmsMap map;
	
	OpenListClickListener(final VmsMap map) {
		this.map = map;
	}

	@Override
	public void onClick(final View v) {
		map.openList();
	}
}
