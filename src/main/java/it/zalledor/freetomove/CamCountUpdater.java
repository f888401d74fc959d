/*
 * Shows the camera count on the current-location screen once the count task finishes. It wires the
 * camera row and its list and map buttons only when the count is above zero.
 */
package it.zalledor.freetomove;

import android.content.Context;

import it.zalledor.freetomove.business.cam.CamCountTask;
import it.zalledor.freetomove.cocities.R;

class CamCountUpdater extends CamCountTask {
	final StuffAroundCurrentLocation screen;

	CamCountUpdater(StuffAroundCurrentLocation screen, Context context,
			AppPreferences appPreferences) {
		super(context, appPreferences);
		this.screen = screen;
	}

	@Override
	protected void onCountLoaded(int result) {
		// A negative result, such as -1, is shown as 0 and, like 0, leaves the row and buttons
		// unwired.
		screen.camNumberLabel.setText(String.format(screen
				.getApplicationContext().getString(
						R.string.stuff_around_current_location__cam_number),
				result > -1 ? result : 0));
		if (result > 0) {
			screen.camRow.setEnabled(true);
			screen.camRow.setClickable(true);
			screen.camRow
					.setOnClickListener(new CamRowClickListener(this));
			screen.camViewListButton.setClickable(true);
			screen.camViewListButton
					.setOnClickListener(new CamListButtonListener(this));
			screen.camViewMapButton.setClickable(true);
			screen.camViewMapButton
					.setOnClickListener(new CamMapButtonListener(this));
		}
	}
}
