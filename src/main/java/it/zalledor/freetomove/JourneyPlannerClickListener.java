/*
 * Home-menu click handler that opens journey planning through the builder's Home on every click.
 */
package it.zalledor.freetomove;

import android.view.View;

class JourneyPlannerClickListener implements View.OnClickListener {
	
	final HomeMenuBuilder builder;
	
	JourneyPlannerClickListener(HomeMenuBuilder builder) {
		this.builder = builder;
	}

	@Override
	public void onClick(View v) {
		builder.home.openJourneyPlanning();
	}

}
