/*
 * Calls the home screen's searchPoi with the fixed argument 6 when the search-by-address button is
 * pressed.
 */
package it.zalledor.freetomove.cam;

import android.view.View;

class CamHomeSearchListener implements View.OnClickListener {

	final CamHomeAdapter adapter;

	CamHomeSearchListener(CamHomeAdapter adapter) {
		this.adapter = adapter;

	}

	@Override
	public void onClick(View v) {
		adapter.home.searchPoi(6);
	}

}
