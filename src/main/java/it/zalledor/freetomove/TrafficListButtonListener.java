/*
 * Opens the traffic list on the count updater's screen when its list button is clicked.
 */
package it.zalledor.freetomove;

import android.view.View;

class TrafficListButtonListener implements View.OnClickListener {

	final TrafficCountUpdater owner;

	TrafficListButtonListener(TrafficCountUpdater owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		this.owner.screen.openTrafficList();
	}

}
