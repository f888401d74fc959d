package it.zalledor.freetomove.journeyplanning;

import android.view.View;

/**
 * This click listener swaps the origin and destination points.
 */
class SwapPointsClickListener implements View.OnClickListener {

	final JourneyPlannerLocation location;
	
	SwapPointsClickListener(JourneyPlannerLocation location){
		this.location = location;
	}
	
	@Override
	public void onClick(View v) {
		// A click swaps origin and destination; nothing is cleared here.
		location.swapPoints();
	}

}
