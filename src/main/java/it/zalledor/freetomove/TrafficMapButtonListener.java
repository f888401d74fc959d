/*
 * Opens the traffic map on the count updater's screen when its map button is clicked.
 */
package it.zalledor.freetomove;

import android.view.View;

class TrafficMapButtonListener implements View.OnClickListener {

	final TrafficCountUpdater owner;

	TrafficMapButtonListener(TrafficCountUpdater owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		this.owner.screen.openTrafficMap();
	}

}
