package it.zalledor.freetomove.traffic;

import android.view.View;

/**
 * Opens the traffic list from the map.
 */
class ShowListClickListener implements View.OnClickListener {
	final ShowAllOnMap map;

	ShowListClickListener(ShowAllOnMap map) {
		this.map = map;
	}

	@Override
	public void onClick(View v) {
		map.openTrafficList();
	}
}
