/*
 * Switches to the cam list screen when the header's list button is pressed.
 */
package it.zalledor.freetomove.cam;

import android.view.View;

class ShowAllOnMapListListener implements View.OnClickListener {

	final ShowAllOnMap map;

	ShowAllOnMapListListener(ShowAllOnMap map) {
		this.map = map;

	}

	@Override
	public void onClick(View v) {
		this.map.openList();		
	}
	
}
