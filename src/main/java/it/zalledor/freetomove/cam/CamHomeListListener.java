/*
 * Starts the cam list screen through the home screen's checkCityAndStart when the around-me button
 * is pressed.
 */
package it.zalledor.freetomove.cam;

import android.view.View;

class CamHomeListListener implements View.OnClickListener {

	final CamHomeAdapter adapter;

	CamHomeListListener(CamHomeAdapter adapter) {
		this.adapter = adapter;

	}

	@Override
	public void onClick(View v) {
		this.adapter.home.checkCityAndStart (CamList.class);
	}

}
