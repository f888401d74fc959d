/*
 * Click handler for the park menu's around-me button; it asks the menu's home screen to open
 * ParkList.
 */
package it.zalledor.freetomove.park;

import android.view.View;
import android.view.View.OnClickListener;

class AroundMeClickListener implements OnClickListener {

	final ParkHomeMenu menu;
	
	AroundMeClickListener(ParkHomeMenu menu) {
		super();
		this.menu = menu;
	}

	@Override
	public void onClick(View view) {
		menu.parkHome.goToActivity(ParkList.class);		
	}

}
