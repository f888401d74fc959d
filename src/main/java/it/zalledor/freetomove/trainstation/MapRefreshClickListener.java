/*
 * Click handler that asks the owning map screen to reload its stations.
 */
package it.zalledor.freetomove.trainstation;

import android.view.View;

class MapRefreshClickListener implements View.OnClickListener {
	final TrainStationMap map;

	MapRefreshClickListener(TrainStationMap map) {
		this.map = map;
	}

	/** {inheritDocs} */
	@Override
	public void onClick(View v) {
		try {
			map.loadStations();
		} catch (Exception e) {
			// Starting the load threw, so the refresh button is offered again and the progress bar
			// hidden.
			map.headerBar
					.setButtonVisibility("REFRESH_TAG",
							View.VISIBLE);
			map.headerBar.setProgressBarVisibility(View.GONE);
			e.printStackTrace();
		}
	}
}
