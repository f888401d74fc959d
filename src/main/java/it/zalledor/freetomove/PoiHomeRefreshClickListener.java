/*
 * Refresh button handler that swaps the button for the progress bar and asks the activity to look
 * up the location again.
 */
package it.zalledor.freetomove;

import android.view.View;

class PoiHomeRefreshClickListener implements View.OnClickListener {

	final PoiHomeActivity activity;
	
	PoiHomeRefreshClickListener(PoiHomeActivity poiHomeActivity) {
		activity = poiHomeActivity;
	}

	public void onClick(View v) {
		try {
			activity.headerBar.setButtonVisibility("REFRESH_TAG", View.GONE);
			activity.headerBar.setProgressBarVisibility(View.VISIBLE);
			activity.refreshIfListsOpen();
		} catch(Exception e) {
			// If the refresh throws, the button comes back and the spinner is hidden so the user
			// can retry.
			activity.headerBar.setButtonVisibility("REFRESH_TAG", View.VISIBLE);
			activity.headerBar.setProgressBarVisibility(View.GONE);
			e.printStackTrace();
		}
	}

}
