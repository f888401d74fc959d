package it.zalledor.freetomove;

import android.view.View;

/**
 * Click handler that opens the park map, the same target as ParkRowClickListener.
 */
class ParkMapButtonListener implements View.OnClickListener {

	final StuffAroundParkLoader owner;
	
	ParkMapButtonListener(StuffAroundParkLoader owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		this.owner.activity.openParkMap();
	}

}
