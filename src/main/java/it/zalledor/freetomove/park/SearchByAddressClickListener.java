package it.zalledor.freetomove.park;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Search-by-address button: delegates to the menu's ParkHome.
 */
class SearchByAddressClickListener implements OnClickListener {

	final ParkHomeMenu menu;
	
	SearchByAddressClickListener(ParkHomeMenu menu) {
		super();
		this.menu = menu;
	}

	@Override
	public void onClick(View view) {
		// Opens the address search for parks (POI type 2).
		menu.parkHome.searchPoi(2);
	}

}
