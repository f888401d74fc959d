package it.zalledor.freetomove.journeyplanning;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

/**
 * This calendar listener lets end-users choose a time from a dialog.
 */
class TimeSetListener implements TimePickerDialog.OnTimeSetListener {

	final JourneyPlannerDateTime dateTime;
	
	TimeSetListener(JourneyPlannerDateTime dateTime){
		this.dateTime = dateTime;
	}
	
	@Override
	public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
		// Only hour and minute change. The date part of selectedDate keeps its value until the
		// display is refreshed.
		dateTime.selectedDate.setHours(hourOfDay);
		dateTime.selectedDate.setMinutes(minute);
		dateTime.refreshDisplay();
	}

}
