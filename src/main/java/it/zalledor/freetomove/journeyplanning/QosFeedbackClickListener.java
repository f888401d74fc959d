package it.zalledor.freetomove.journeyplanning;

import android.view.View;

/**
 * This click listener opens the QoS rating.
 */
class QosFeedbackClickListener implements View.OnClickListener {

	final JourneyHomeMenu menu;
	
	QosFeedbackClickListener(JourneyHomeMenu menu){
		this.menu = menu;
	}
	
	public void onClick(View v) {
		// Forwards the click to the home screen held by the menu.
		menu.home.openQoSRating();
	}
}
