package it.zalledor.freetomove.journeyplanning;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Toast;

import it.zalledor.freetomove.cocities.R;

/**
 * This class lets end-users use location services to locate their origin.
 */
class OriginLocateClickListener implements View.OnClickListener {

	final JourneyPlannerLocation location;
	
	OriginLocateClickListener(JourneyPlannerLocation location){
		this.location = location;
	}
	
	public void onClick(View v) {
		// The dialog is shown before the request so the location callback can close it. Cancelling
		// it calls the screen's cancel listener.
		location.progressDialog = ProgressDialog.show(location, 
												location.getApplicationContext().getString(R.string.global__please_wait), 
												location.getApplicationContext().getString(R.string.global__loading), true);
		location.progressDialog.setCancelable(true);
		location.progressDialog.setOnCancelListener(location);
		// Without location services the dialog is closed at once and a toast says so.
		if (!location.locationFinder.start(location, location.startLocationListener)){
			location.progressDialog.dismiss();
			Toast.makeText(location.getApplicationContext(), location.getString(R.string.journey_planner_location__no_location_services), Toast.LENGTH_SHORT).show();
		}
	}
}
