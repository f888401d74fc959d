/*
 * Home-menu click handler that forwards every click to the Home's openParks method.
 */
package it.zalledor.freetomove;

import android.view.View;

class ParksClickListener implements View.OnClickListener {
	
	final HomeMenuBuilder builder;

	ParksClickListener(HomeMenuBuilder builder) {
		this.builder = builder;
	}

	@Override
	public void onClick(View v) {
		builder.home.openParks();
	}

}
