/*
 * Home-menu click handler that opens the stop points screen through the builder's Home.
 */
package it.zalledor.freetomove;

import android.view.View;

class StopPointsClickListener implements View.OnClickListener {
	
	final HomeMenuBuilder builder;
	
	StopPointsClickListener(HomeMenuBuilder builder) {
		this.builder = builder;
	}

	@Override
	public void onClick(View v) {
		builder.home.openStopPoints();
	}

}
