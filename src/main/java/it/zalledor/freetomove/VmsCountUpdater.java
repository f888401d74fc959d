/*
 * Shows the VMS count on the current-location screen once the count task finishes. It wires the
 * row and its list and map buttons only when the count is above zero.
 */
package it.zalledor.freetomove;

import android.content.Context;

import it.zalledor.freetomove.business.vms.VmsCountTask;
import it.zalledor.freetomove.cocities.R;

class VmsCountUpdater extends VmsCountTask {

	final StuffAroundCurrentLocation screen;

	VmsCountUpdater(StuffAroundCurrentLocation screen, Context context,
			AppPreferences appPreferences) {
		super(context, appPreferences);
		this.screen = screen;
	}

	@Override
	protected void onCountLoaded(int result) {
		// A negative result, such as -1, is shown as 0 and, like 0, leaves the row and buttons
		// unwired.
		screen.vmsNumberLabel.setText(String.format(screen
				.getApplicationContext().getString(
						R.string.stuff_around_current_location__vms_number),
				result > -1 ? result : 0));
		if (result > 0) {
			screen.vmsRow.setEnabled(true);
			screen.vmsRow.setClickable(true);
			screen.vmsRow
					.setOnClickListener(new VmsRowClickListener(this));
			screen.vmsViewListButton.setClickable(true);
			screen.vmsViewListButton
					.setOnClickListener(new VmsListButtonListener(this));
			screen.vmsViewMapButton.setClickable(true);
			screen.vmsViewMapButton
					.setOnClickListener(new VmsMapButtonListener(this));
		}
	}

}
