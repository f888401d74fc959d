/*
 * Shows the train station count on the current-location screen once a generic point count
 * finishes. The username, category id and radius in kilometres are passed straight to that count
 * task. The row and its list and map buttons are wired only when the count is above zero.
 */
package it.zalledor.freetomove;

import android.content.Context;

import it.zalledor.freetomove.business.genericpoi.GenericGeoPOICountTask;
import it.zalledor.freetomove.cocities.R;

class TrainStationCountUpdater extends GenericGeoPOICountTask {

	final StuffAroundCurrentLocation screen;

	TrainStationCountUpdater(StuffAroundCurrentLocation screen,
			Context context, AppPreferences appPreferences, String username,
			int categoryId, double radiusInKm) {
		super(context, appPreferences, username, categoryId, radiusInKm);
		this.screen = screen;
	}

	@Override
	protected void onCountLoaded(int result) {
		// A negative result, such as -1, is shown as 0 and, like 0, leaves the row and buttons
		// unwired.
		screen.trainStationNumberLabel
				.setText(String
						.format(screen
								.getApplicationContext()
								.getString(
										R.string.stuff_around_current_location__train_station_number),
								result > -1 ? result : 0));
		if (result > 0) {
			screen.trainStationRow.setEnabled(true);
			screen.trainStationRow.setClickable(true);
			screen.trainStationRow
					.setOnClickListener(new TrainStationRowClickListener(
							this));
			screen.trainStationViewListButton.setClickable(true);
			screen.trainStationViewListButton
					.setOnClickListener(new TrainStationListButtonListener(this));
			screen.trainStationViewMapButton.setClickable(true);
			screen.trainStationViewMapButton
					.setOnClickListener(new TrainStationMapButtonListener(this));
		}
	}
}
