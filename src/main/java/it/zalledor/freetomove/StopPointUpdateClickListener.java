package it.zalledor.freetomove;

import android.view.View;

/**
 * Click handler that opens the park map, the same target as StopPointReloadClickListener.
 */
class StopPointUpdateClickListener implements View.OnClickListener {

	final StuffAroundParkLoader owner;
	
	StopPointUpdateClickListener(StuffAroundParkLoader owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		this.owner.activity.openParkMap();
	}

}
