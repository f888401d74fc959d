package it.zalledor.freetomove.journeyplanning;

import android.view.View;

/**
 * This click listener opens the journey planner.
 */
class DirectionsClickListener implements View.OnClickListener {

	final JourneyHomeMenu menu;
	
	DirectionsClickListener(JourneyHomeMenu menu){
		this.menu = menu;
	}
	
	public void onClick(View v) {
		// Forwards the click to the home screen held by the menu.
		menu.home.openJourneyPlanner();
	}
}
