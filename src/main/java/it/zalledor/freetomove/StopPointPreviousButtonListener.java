package it.zalledor.freetomove;

import android.view.View;

/**
 * Row click handler that opens the stop point map on the owning screen.
 */
class StopPointPreviousButtonListener implements View.OnClickListener {

	final StopPointCountUpdater owner;
	
	StopPointPreviousButtonListener(StopPointCountUpdater owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		this.owner.screen.openStopPointMap();
	}

}
