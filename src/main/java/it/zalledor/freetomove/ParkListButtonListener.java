/*
 * Opens the park list on the loader's activity when the park list button is clicked.
 */
package it.zalledor.freetomove;

import android.view.View;

class ParkListButtonListener implements View.OnClickListener {

	final StuffAroundParkLoader owner;

	ParkListButtonListener(StuffAroundParkLoader owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		this.owner.activity.openParkList();
	}

}
