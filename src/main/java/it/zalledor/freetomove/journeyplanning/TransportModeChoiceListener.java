package it.zalledor.freetomove.journeyplanning;

import android.content.DialogInterface;

/**
 * This class lets end-users choose the requested transport modality.
 * It adds or removes the chosen modality value from the request.
 */
class TransportModeChoiceListener implements DialogInterface.OnMultiChoiceClickListener {

	final JourneyPlannerLocation location;
	
	TransportModeChoiceListener(JourneyPlannerLocation location){
		this.location = location;
	}
	
	public void onClick(DialogInterface dialog, int which, boolean checked) {
		if (checked) {
			// Checking a modality adds its value to the stored total, and unchecking subtracts it.
			// With values 1 and 4 checked the total is 5; unchecking 4 brings it back to 1. The
			// total is right only if the dialog's starting checks match the stored value.
			location.requestInfo.setSearchRadius(location.requestInfo.getSearchRadius() + ((Integer) location.modalities.get(which)).intValue());
		} else {
			location.requestInfo.setSearchRadius(location.requestInfo.getSearchRadius() - ((Integer) location.modalities.get(which)).intValue());
		}
	}
}
