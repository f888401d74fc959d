/*
 * Map header-bar click handler that switches to the station list by calling the map's openList.
 */
package it.zalledor.freetomove.trainstation;

import android.view.View;

class ShowListClickListener implements View.OnClickListener {
	final TrainStationMap map;

	ShowListClickListener(TrainStationMap map) {
		this.map = map;
	}

	/** {inheritDocs} */
	@Override
	public void onClick(View v) {
		map.openList();
	}
}
