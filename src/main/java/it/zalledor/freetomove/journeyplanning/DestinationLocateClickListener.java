package it.zalledor.freetomove.journeyplanning;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Toast;

import it.zalledor.freetomove.cocities.R;

/**
 * This click listener lets end-users use location services to locate their destination.
 */
class DestinationLocateClickListener implements View.OnClickListener {

	final JourneyPlannerLocation location;
	
	DestinationLocateClickListener(JourneyPlannerLocation location){
		this.location = location;
	}
	
	public void onClick(View v) {
		// The dialog is shown first and is cancellable. Cancelling it calls the screen's cancel
		// listener.
		location.progressDialog = ProgressDialog.show(location, location.getApplicationContext().getString(R.string.global__please_wait), 
										   location.getApplicationContext().getString(R.string.global__loading), true);
		location.progressDialog.setCancelable(true);
		location.progressDialog.setOnCancelListener(location);
		// If start returns false, the dialog is closed at once and a short toast says no
		// location services are available.
		if (!location.locationFinder.start(location, location.endLocationListener)){
			if (location.progressDialog != null && location.progressDialog.isShowing()){
				location.progressDialog.dismiss();
			}
			Toast.makeText(location.getApplicationContext(), location.getString(R.string.journey_planner_location__no_location_services), Toast.LENGTH_SHORT).show();
		}
	}
}
