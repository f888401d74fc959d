/*
 * Click listener that asks the all-parks map screen to open the park list.
 */
package it.zalledor.freetomove.park;

import android.view.View;

class OpenParkListListener implements View.OnClickListener{
	final ShowAllOnMap map;
	
	OpenParkListListener(ShowAllOnMap map){
		this.map = map;
	}
	
	@Override
	public void onClick(View v) {
		map.openParkList();
	}
}
