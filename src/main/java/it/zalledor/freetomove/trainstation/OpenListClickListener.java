/*
 * Home-grid click handler that passes the station list screen class to the home activity's
 * checkCityAndStart, reached through the owning adapter.
 */
package it.zalledor.freetomove.trainstation;

import android.view.View;

class OpenListClickListener implements View.OnClickListener {
	final TrainStationHomeAdapter adapter;

	OpenListClickListener(TrainStationHomeAdapter adapter) {
		this.adapter = adapter;
	}

	/** {inheritDocs} */
	@Override
	public void onClick(View v) {
		adapter.home.checkCityAndStart(TrainStationList.class);
	}
}
