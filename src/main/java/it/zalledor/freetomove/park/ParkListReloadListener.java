package it.zalledor.freetomove.park;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Click listener for reloading the park list (after a connection failure)
 * @see android.view.View.OnClickListener
 */
class ParkListReloadListener implements OnClickListener {

	final ParkList parkList;
	
	ParkListReloadListener(ParkList parkList) {
		super();
		this.parkList = parkList;
	}

	/**
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		// Calls retryLoadParks, whereas ParkListRefreshListener calls loadParks.
		parkList.retryLoadParks();
	}
}
