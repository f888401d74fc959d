package it.zalledor.freetomove.stoppoint;

import android.view.View;

/**
 * Address button: calls searchPoi with argument 1.
 */
class SearchByAddressClickListener implements View.OnClickListener {
	
	final StopPointHomeMenu menu;

	SearchByAddressClickListener( StopPointHomeMenu menu ){
		this.menu = menu;
	}

	@Override
	public void onClick(View v) {
		menu.home.searchPoi( 1 );
	}
}
