/*
 * Home-menu click handler that forwards every click to the Home's openVms method.
 */
package it.zalledor.freetomove;

import android.view.View;

class VmsClickListener implements View.OnClickListener {
	
	final HomeMenuBuilder builder;
	
	VmsClickListener(HomeMenuBuilder builder) {
		this.builder = builder;
	}

	@Override
	public void onClick(View v) {
		builder.home.openVms();
	}

}
