/*
 * Click listener that asks the map screen to open its add-bookmark dialog for the park that screen
 * shows.
 */
package it.zalledor.freetomove.park;

import android.view.View;

class AddToBookmarkListener implements View.OnClickListener{
	final ShowOnMap map;
	
	AddToBookmarkListener(ShowOnMap map){
		this.map = map;
	}

	@Override
	public void onClick(View v) {
		map.showAddBookmarkDialog(map.park.getId(), map.park.getName(), 1, map.park.getLatitude(), map.park.getLongitude());
	}
}
