/*
 * Opens the add-bookmark dialog for the cam on the single-cam map, reading its id, name, URL and
 * coordinates when the button is pressed; the URL fills the category argument.
 */
package it.zalledor.freetomove.cam;

import android.view.View;

class ShowOnMapAddBookmarkListener implements View.OnClickListener {

	final ShowOnMap map;
	
	ShowOnMapAddBookmarkListener(ShowOnMap map) {
		this.map = map;
	}
	
	@Override
	public void onClick(View v) {
		this.map.showAddBookmarkDialog(this.map.cam.getId(), this.map.cam.getName(), this.map.cam.getUrl(), this.map.cam.getLatitude(), this.map.cam.getLongitude());				
	}
}
