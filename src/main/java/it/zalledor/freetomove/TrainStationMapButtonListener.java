/*
 * Opens the train station map on the count updater's screen when its map button is clicked.
 */
package it.zalledor.freetomove;

import android.view.View;

class TrainStationMapButtonListener implements View.OnClickListener {

	final TrainStationCountUpdater owner;
	
	TrainStationMapButtonListener(TrainStationCountUpdater owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		this.owner.screen.openTrainStationMap();
	}

}
