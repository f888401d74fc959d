package it.zalledor.freetomove.journeyplanning;

import android.view.View;

/**
 * This class lets end-users choose a time from a dialog.
 */
class TimeDialogClickListener implements View.OnClickListener {

	final JourneyPlannerDateTime dateTime;
	
	TimeDialogClickListener(JourneyPlannerDateTime dateTime){
		this.dateTime = dateTime;
	}
	
	public void onClick(View v) {
		dateTime.showDialog(0);
	}
}
