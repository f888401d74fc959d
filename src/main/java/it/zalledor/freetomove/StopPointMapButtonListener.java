/*
 * Opens the stop map on the count updater's screen when its map button is clicked.
 */
package it.zalledor.freetomove;

import android.view.View;

class StopPointMapButtonListener implements View.OnClickListener {

	final StopPointCountUpdater owner;
	
	StopPointMapButtonListener(StopPointCountUpdater owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		this.owner.screen.openStopPointMap();
	}

}
