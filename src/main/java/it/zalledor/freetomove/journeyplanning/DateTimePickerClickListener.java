/*
 * Opens the date/time picker of the journey planner location screen when the attached view is
 * clicked, by calling openDateTimePicker on it.
 */
package it.zalledor.freetomove.journeyplanning;

import android.view.View;

/**
 * This click listener opens the date/time picker.
 */
class DateTimePickerClickListener implements View.OnClickListener {

	final JourneyPlannerLocation location;
	
	DateTimePickerClickListener(JourneyPlannerLocation location){
		this.location = location;
	}
	
	public void onClick(View v) {
		location.openDateTimePicker();
	}
}
