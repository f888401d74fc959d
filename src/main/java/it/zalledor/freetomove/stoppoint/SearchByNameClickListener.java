package it.zalledor.freetomove.stoppoint;

import android.view.View;

/**
 * Search button: opens the home's stop search.
 */
class SearchByNameClickListener implements View.OnClickListener {
	
	final StopPointHomeMenu menu;

	SearchByNameClickListener( StopPointHomeMenu menu ){
		this.menu = menu;
	}

	@Override
	public void onClick(View v) {
		menu.home.openSearch();
	}
}
