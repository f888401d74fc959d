/*
 * Home-menu click handler that opens the train stations screen through the builder's Home.
 */
package it.zalledor.freetomove;

import android.view.View;

class TrainStationClickListener implements View.OnClickListener {
	
	final HomeMenuBuilder builder;

	TrainStationClickListener(HomeMenuBuilder builder) {
		this.builder = builder;
	}

	@Override
	public void onClick(View v) {
		builder.home.openTrainStations();
	}
	
}
