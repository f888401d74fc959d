/*
 * Opens the stop map when the stop row is clicked, the same target as the map button.
 */
package it.zalledor.freetomove;

import android.view.View;

class StopPointRowClickListener implements View.OnClickListener {

	final StopPointCountUpdater owner;
	
	StopPointRowClickListener(StopPointCountUpdater owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		this.owner.screen.openStopPointMap();
	}

}
