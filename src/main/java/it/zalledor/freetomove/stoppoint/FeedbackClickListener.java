/*
 * Click handler for the user-feedback grid button; forwards each click to the menu's home to open
 * vehicle occupancy.
 */
package it.zalledor.freetomove.stoppoint;

import android.view.View;

class FeedbackClickListener implements View.OnClickListener {
	
	final StopPointHomeMenu menu;

	FeedbackClickListener( StopPointHomeMenu menu ){
		this.menu = menu;
	}

	@Override
	public void onClick(View v) {
		menu.home.openVehicleOccupancy();
	}
}
