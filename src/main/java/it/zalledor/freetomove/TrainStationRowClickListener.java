/*
 * Opens the train station map when the station row is clicked, the same target as the map button.
 */
package it.zalledor.freetomove;

import android.view.View;

class TrainStationRowClickListener implements View.OnClickListener {

	final TrainStationCountUpdater owner;
	
	TrainStationRowClickListener(TrainStationCountUpdater owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		this.owner.screen.openTrainStationMap();
	}

}
