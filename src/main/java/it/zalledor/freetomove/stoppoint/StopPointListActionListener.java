/*
 * Click handler that opens the map view for the stop point list on each click.
 */
package it.zalledor.freetomove.stoppoint;

import android.view.View;

class StopPointListActionListener implements View.OnClickListener {
	
	final StopPointList list;

	StopPointListActionListener( StopPointList list ){
		this.list = list;
	}

	@Override
	public void onClick(View v) {
		list.openMap();
	}
}
