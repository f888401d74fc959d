/*
 * Home-grid click handler for the search button; it calls the home activity's searchPoi with the
 * fixed argument 7.
 */
package it.zalledor.freetomove.trainstation;

import android.view.View;

class SearchClickListener implements View.OnClickListener {
	final TrainStationHomeAdapter adapter;

	SearchClickListener(TrainStationHomeAdapter adapter) {
		this.adapter = adapter;
	}

	/** {inheritDocs} */
	@Override
	public void onClick(View v) {
		adapter.home.searchPoi(7);
	}
}
