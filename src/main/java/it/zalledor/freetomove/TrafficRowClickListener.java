/*
 * Opens the traffic map when the traffic row is clicked, the same target as the map button.
 */
package it.zalledor.freetomove;

import android.view.View;

class TrafficRowClickListener implements View.OnClickListener {

	final TrafficCountUpdater owner;

	TrafficRowClickListener(TrafficCountUpdater owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		this.owner.screen.openTrafficMap();
	}

}
