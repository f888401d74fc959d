/*
 * Home-menu click handler that asks the builder's Home to find the city at the current position.
 */
package it.zalledor.freetomove;

import android.view.View;

class AroundMeClickListener implements View.OnClickListener {
	
	final HomeMenuBuilder builder;

	AroundMeClickListener(HomeMenuBuilder builder) {
		this.builder = builder;
	}

	@Override
	public void onClick(View v) {
		builder.home.checkCityForCurrentPosition();
	}

}
