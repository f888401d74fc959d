package it.zalledor.freetomove.journeyplanning;

import android.view.View;

/**
 * This class lets end-users cancel the date/time selection.
 */
class DateTimeCancelClickListener implements View.OnClickListener {

	final JourneyPlannerDateTime dateTime;
	
	DateTimeCancelClickListener(JourneyPlannerDateTime dateTime){
		this.dateTime = dateTime;
	}
	
	@Override
	public void onClick(View v) {
		// Cancel finishes the screen without calling confirmDateTime.
		dateTime.finish();
	}

}
