/*
 * Opens the train station list on the count updater's screen when its list button is clicked.
 */
package it.zalledor.freetomove;

import android.view.View;

class TrainStationListButtonListener implements View.OnClickListener {

	final TrainStationCountUpdater owner;

	TrainStationListButtonListener(TrainStationCountUpdater owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		this.owner.screen.openTrainStationList();
	}

}
