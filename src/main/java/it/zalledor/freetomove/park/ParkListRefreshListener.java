/*
 * Calls ParkList.loadParks when the header's refresh button is clicked.
 */
package it.zalledor.freetomove.park;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Click listener for reloading the park list (updating rates):
 * @see android.view.View.OnClickListener
 */
class ParkListRefreshListener implements OnClickListener {

	final ParkList parkList;
	
	ParkListRefreshListener(ParkList parkList) {
		super();
		this.parkList = parkList;
	}

	/**
	 * @see android.view.View.OnClickListener#onClick(View)
	 */
	@Override
	public void onClick(View buttonRefresh) {
		try {
			parkList.loadParks();
		} catch (Exception e) {
			// If loadParks throws, the refresh button comes back and the progress bar is hidden,
			// so the user can try again.
			parkList.headerBar.setButtonVisibility("REFRESH_TAG", View.VISIBLE);
			parkList.headerBar.setProgressBarVisibility(View.GONE);
			e.printStackTrace();
		}
	}
}
