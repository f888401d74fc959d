/*
 * Home-menu click handler that opens the current-location screen through the builder's Home.
 */
package it.zalledor.freetomove;

import android.view.View;

class MyPositionClickListener implements View.OnClickListener {
	
	final HomeMenuBuilder builder;
	
	MyPositionClickListener(HomeMenuBuilder builder) {
		this.builder = builder;
	}

	@Override
	public void onClick(View v) {
		builder.home.openCurrentLocation();
	}

}
