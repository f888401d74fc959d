/*
 * Click handler for the quality-of-service button; forwards each click to the menu's home to open
 * QoS rating.
 */
package it.zalledor.freetomove.stoppoint;

import android.view.View;

class QosClickListener implements View.OnClickListener {
	
	final StopPointHomeMenu menu;

	QosClickListener( StopPointHomeMenu menu ){
		this.menu = menu;
	}

	@Override
	public void onClick(View v) {
		menu.home.openQoSRating();
	}
}
