/*
 * Click handler that asks the owning list screen to reload its stations.
 */
package it.zalledor.freetomove.trainstation;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
	final TrainStationList list;

	RefreshClickListener(TrainStationList list) {
		this.list = list;
	}

	/** {inheritDocs} */
	@Override
	public void onClick(View v) {
		try {
			list.loadStations();
		} catch (Exception e) {
			// Starting the load threw, so the refresh button is shown again and the progress bar
			// hidden, letting the user retry.
			list.headerBar
					.setButtonVisibility("REFRESH_TAG",
							View.VISIBLE);
			list.headerBar.setProgressBarVisibility(View.GONE);
			e.printStackTrace();
		}
	}
}
