/*
 * Opens the map of all cams when the header's show-on-map button is pressed.
 */
package it.zalledor.freetomove.cam;

import android.view.View;

class CamListMapListener implements View.OnClickListener {
	
	final CamList list;

	CamListMapListener(CamList list) {
		this.list = list;

	}

	@Override
	public void onClick(View v) {
		list.openMap ();
	}
	
}
