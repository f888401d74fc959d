package it.zalledor.freetomove.journeyplanning;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * This class lets end-users start journey planning after having set origin/destination/departure/arrival times and modalities.
 */
class TripListStartListener implements DialogInterface.OnClickListener {

	final JourneyPlannerLocation location;
	
	TripListStartListener(JourneyPlannerLocation location){
		this.location = location;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// With a zero total, as when no modality is checked, the click does nothing and no trip
		// list opens.
		if (location.requestInfo.getSearchRadius() != 0){
			Intent tripsIntent = new Intent(location, TripList.class);
			// The request is sent under this key, and TripList must read it back with the same
			// key.
			tripsIntent.putExtra("JOURNEY_PLANNING_REQUEST_INFO", location.requestInfo);
			location.startActivity(tripsIntent);
		}
	}
}
