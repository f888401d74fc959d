/*
 * Click handler for the park menu's quality-of-service button; it opens the home screen's QoS
 * rating.
 */
package it.zalledor.freetomove.park;

import android.view.View;
import android.view.View.OnClickListener;

class QualityClickListener implements OnClickListener {

	final ParkHomeMenu menu;
	
	QualityClickListener(ParkHomeMenu menu) {
		super();
		this.menu = menu;
	}

	@Override
	public void onClick(View view) {
		menu.parkHome.openQoSRating();
	}

}
