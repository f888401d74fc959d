package it.zalledor.freetomove.journeyplanning;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

/**
 * This calendar listener lets end-users choose a date from a dialog.
 */
class DateSetListener implements DatePickerDialog.OnDateSetListener {

	final JourneyPlannerDateTime dateTime;
	
	DateSetListener(JourneyPlannerDateTime dateTime){
		this.dateTime = dateTime;
	}
	
	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		// Only the date changes; the time part of selectedDate keeps its value. The three fields
		// are set at once, so a day such as the 31st cannot roll the month over on the way.
		Calendar cal = Calendar.getInstance();
		cal.setTime(dateTime.selectedDate);
		cal.set(year, monthOfYear, dayOfMonth);
		dateTime.selectedDate.setTime(cal.getTimeInMillis());
		dateTime.refreshDisplay();
	}

}
