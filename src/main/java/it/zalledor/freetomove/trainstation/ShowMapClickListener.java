/*
 * List header-bar click handler that switches to the map by calling the list's openMap.
 */
package it.zalledor.freetomove.trainstation;

import android.view.View;

class ShowMapClickListener implements View.OnClickListener {
	final TrainStationList list;

	ShowMapClickListener(TrainStationList list) {
		this.list = list;
	}

	/** {inheritDocs} */
	@Override
	public void onClick(View v) {
		list.openMap();
	}
}
