/*
 * Click handler for the "around me" grid button; asks the menu's home to check the city and open
 * StopPointList.
 */
package it.zalledor.freetomove.stoppoint;

import android.view.View;

class AroundMeClickListener implements View.OnClickListener {
	
	final StopPointHomeMenu menu;

	AroundMeClickListener( StopPointHomeMenu menu ){
		this.menu = menu;
	}

	@Override
	public void onClick(View v) {
		menu.home.checkCityAndStart( StopPointList.class );
	}
}
