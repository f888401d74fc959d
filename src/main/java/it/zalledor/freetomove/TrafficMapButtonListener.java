package it.zalledor.freetomove;

import android.view.View;

/**
 * Handler for the traffic list button; it opens the traffic list.
 */
class TrafficMapButtonListener implements View.OnClickListener {

	final TrafficCountUpdater owner;

	TrafficMapButtonListener(TrafficCountUpdater owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		this.owner.screen.openTrafficList();
	}

}
