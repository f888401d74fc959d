/*
 * Opens the stop list on the count updater's screen when its list button is clicked.
 */
package it.zalledor.freetomove;

import android.view.View;

class StopPointListButtonListener implements View.OnClickListener {

	final StopPointCountUpdater owner;

	
	StopPointListButtonListener(StopPointCountUpdater owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		this.owner.screen.openStopPointList();
	}

}
