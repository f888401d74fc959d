/*
 * Click handler for the park menu's search-by-name button; it calls openSearch on the park home
 * screen.
 */
package it.zalledor.freetomove.park;

import android.view.View;
import android.view.View.OnClickListener;

class SearchByNameClickListener implements OnClickListener {

	final ParkHomeMenu menu;
	
	SearchByNameClickListener(ParkHomeMenu menu) {
		super();
		this.menu = menu;
	}

	@Override
	public void onClick(View view) {
		menu.parkHome.openSearch();
	}

}
