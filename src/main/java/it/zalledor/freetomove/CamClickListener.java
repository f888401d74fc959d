/*
 * Home-menu click handler that forwards every click to the Home's openCams method.
 */
package it.zalledor.freetomove;

import android.view.View;

class CamClickListener implements View.OnClickListener {
	
	final HomeMenuBuilder builder;

	CamClickListener(HomeMenuBuilder builder) {
		this.builder = builder;
	}

	@Override
	public void onClick(View v) {
		builder.home.openCams();
	}

}
