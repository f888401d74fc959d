package it.zalledor.freetomove;

import android.view.View;

/**
 * Handler for the train station map button; it opens the train station map.
 */
class TrainStationNextButtonListener implements View.OnClickListener {

	final TrainStationCountUpdater owner;
	
	TrainStationNextButtonListener(TrainStationCountUpdater owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		this.owner.screen.openTrainStationMap();
	}

}
