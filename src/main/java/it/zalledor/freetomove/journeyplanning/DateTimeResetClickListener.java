package it.zalledor.freetomove.journeyplanning;

import android.view.View;

/**
 * This class lets end-users reset the date/time selection.
 */
class DateTimeResetClickListener implements View.OnClickListener {

	final JourneyPlannerDateTime dateTime;
	
	DateTimeResetClickListener(JourneyPlannerDateTime dateTime){
		this.dateTime = dateTime;
	}
	
	public void onClick(View v) {
		// Forwards to setNow; nothing is confirmed or closed by this click.
		dateTime.setNow();
	}

}
