package it.zalledor.freetomove;

import android.view.View;

/**
 * Click handler that opens the park map through the owning loader's activity.
 */
class ParkRowClickListener implements View.OnClickListener {

	final StuffAroundParkLoader owner;
	
	ParkRowClickListener(StuffAroundParkLoader owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		this.owner.activity.openParkMap();
	}

}
