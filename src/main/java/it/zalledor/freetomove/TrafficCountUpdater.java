/*
 * Shows the traffic count on the current-location screen once the count task finishes. It wires
 * the traffic row and its list and map buttons only when the count is above zero.
 */
package it.zalledor.freetomove;

import android.content.Context;

import it.zalledor.freetomove.business.traffic.TrafficCountTask;
import it.zalledor.freetomove.cocities.R;

class TrafficCountUpdater extends TrafficCountTask {

	final StuffAroundCurrentLocation screen;

	TrafficCountUpdater(StuffAroundCurrentLocation screen, Context context,
			AppPreferences appPreferences) {
		super(context, appPreferences);
		this.screen = screen;
	}

	@Override
	protected void onCountLoaded(int result) {
		// A negative result, such as -1, is shown as 0 and, like 0, leaves the row and buttons
		// unwired.
		screen.trafficNumberLabel
				.setText(String.format(screen.getApplicationContext()
						.getString(
								R.string.stuff_around_current_location__traffic_number),
						result > -1 ? result : 0));
		if (result > 0) {
			screen.trafficRow.setEnabled(true);
			screen.trafficRow.setClickable(true);
			screen.trafficRow
					.setOnClickListener(new TrafficRowClickListener(this));
			screen.trafficViewListButton.setClickable(true);
			screen.trafficViewListButton
					.setOnClickListener(new TrafficListButtonListener(this));
			screen.trafficViewMapButton.setClickable(true);
			screen.trafficViewMapButton
					.setOnClickListener(new TrafficMapButtonListener(this));
		}
	}

}
