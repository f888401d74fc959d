package it.zalledor.freetomove.journeyplanning;

import android.view.View;

/**
 * This class lets end-users select a date from a dialog.
 */
class DateDialogClickListener implements View.OnClickListener {

	final JourneyPlannerDateTime dateTime;
	
	DateDialogClickListener(JourneyPlannerDateTime dateTime){
		this.dateTime = dateTime;
	}
	
	@Override
	public void onClick(View v) {
		// Dialog id 1 is used here and id 0 for the time button, so the two ids must stay
		// distinct.
		dateTime.showDialog(1);
	}

}
