package it.zalledor.freetomove.journeyplanning;

import android.view.View;

/**
 * This class lets end-users confirm the date/time selection.
 */
class DateTimeConfirmClickListener implements View.OnClickListener {

	final JourneyPlannerDateTime dateTime;
	
	DateTimeConfirmClickListener(JourneyPlannerDateTime dateTime){
		this.dateTime = dateTime;
	}
	
	@Override
	public void onClick(View v) {
		// This listener only forwards the click; all confirmation handling is in confirmDateTime.
		dateTime.confirmDateTime();
	}
}
