package it.zalledor.freetomove.journeyplanning;

import android.view.View;

/**
 * This click listener validates the input and starts the search.
 */
class SearchClickListener implements View.OnClickListener {

	final JourneyPlannerLocation location;
	
	SearchClickListener(JourneyPlannerLocation location){
		this.location = location;
	}
	
	@Override
	public void onClick(View v) {
		// A click validates the input and starts the search; nothing is cleared here.
		location.validateAndSearch();
	}

}
