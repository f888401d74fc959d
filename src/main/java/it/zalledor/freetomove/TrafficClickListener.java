/*
 * Home-menu click handler that forwards every click to the Home's openTraffic method.
 */
package it.zalledor.freetomove;

import android.view.View;

class TrafficClickListener implements View.OnClickListener {
	
	final HomeMenuBuilder builder;

	TrafficClickListener(HomeMenuBuilder builder) {
		this.builder = builder;
	}

	@Override
	public void onClick(View v) {
		builder.home.openTraffic();
	}

}
