/*
 * Reruns map setup and loading on a refresh press; if that throws, the refresh button reappears
 * and the progress bar is hidden so the user can retry.
 */
package it.zalledor.freetomove.cam;

import android.view.View;

class ShowAllOnMapRefreshListener implements View.OnClickListener {

	final ShowAllOnMap map;

	ShowAllOnMapRefreshListener(ShowAllOnMap map) {
		this.map = map;

	}

	@Override
	public void onClick(View v) {
		try {
			map.configureMap();
		} catch (Exception ex) {
			map.headerBar.setButtonVisibility("REFRESH_TAG", View.VISIBLE);
			map.headerBar.setProgressBarVisibility(View.GONE);
			ex.printStackTrace();
		}
	}

}
