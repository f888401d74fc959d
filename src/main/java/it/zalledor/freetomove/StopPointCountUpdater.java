/*
 * Shows the stop count on the current-location screen once the count task finishes. It wires the
 * stop row and its list and map buttons only when the count is above zero.
 */
package it.zalledor.freetomove;

import android.content.Context;

import it.zalledor.freetomove.business.stoppoint.StopCountTask;
import it.zalledor.freetomove.cocities.R;

class StopPointCountUpdater extends StopCountTask {

	final StuffAroundCurrentLocation screen;

	StopPointCountUpdater(StuffAroundCurrentLocation screen, Context context,
			AppPreferences appPreferences) {
		super(context, appPreferences);
		this.screen = screen;
	}

	@Override
	protected void onCountLoaded(int result) {
		// A negative result, such as -1, is shown as 0 and, like 0, leaves the row and buttons
		// unwired.
		screen.stopPointNumberLabel.setText(String.format(screen
				.getApplicationContext().getString(
						R.string.stuff_around_current_location__stop_number),
				result > -1 ? result : 0));
		if (result > 0) {
			screen.stopPointRow.setEnabled(true);
			screen.stopPointRow.setClickable(true);
			screen.stopPointRow
					.setOnClickListener(new StopPointRowClickListener(
							this));
			screen.stopPointViewListButton.setClickable(true);
			screen.stopPointViewListButton
					.setOnClickListener(new StopPointListButtonListener(this));
			screen.stopPointViewMapButton.setClickable(true);
			screen.stopPointViewMapButton
					.setOnClickListener(new StopPointMapButtonListener(this));
		}
	}
}
