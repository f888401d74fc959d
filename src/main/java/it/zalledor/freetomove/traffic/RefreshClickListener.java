package it.zalledor.freetomove.traffic;

import android.view.View;

/**
 * Reloads the traffic map; on failure the refresh button comes back.
 */
class RefreshClickListener implements View.OnClickListener {
	final ShowAllOnMap map;

	RefreshClickListener(ShowAllOnMap map) {
		this.map = map;
	}

	@Override
	public void onClick(View v) {
		try {
			map.configureMap();
		}
		catch (Exception ex) {
			map.headerBar.setButtonVisibility("REFRESH_TAG", View.VISIBLE);
			map.headerBar.setProgressBarVisibility(View.GONE);
			ex.printStackTrace();
		}
	}
}
