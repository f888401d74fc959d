/*
 * Opens the details screen for a tapped row. The click position indexes ParkList's parks list
 * directly, so that list must keep the same order as the rows the adapter shows.
 */
package it.zalledor.freetomove.park;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import it.zalledor.freetomove.business.park.Park;

class ParkItemClickListener implements OnItemClickListener {

	final ParkList parkList;
	
	ParkItemClickListener(ParkList parkList) {
		super();
		this.parkList = parkList;
	}

	/**
	 * @see android.widget.AdapterView.OnItemClickListener#onItemClick(AdapterView, View, int, long)
	 */
	@Override
	public void onItemClick(AdapterView parent, View v, int position, long id) {
		Park selectedPark = (Park)parkList.parks.get(position);
		parkList.openDetails(selectedPark);
	}
}
