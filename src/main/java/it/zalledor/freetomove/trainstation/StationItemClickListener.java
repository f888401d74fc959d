/*
 * Row click handler that opens the details screen for the tapped station. The row position indexes
 * the list's stations, so that list must hold the same items, in the same order, as the adapter
 * shows.
 */
package it.zalledor.freetomove.trainstation;

import android.view.View;
import android.widget.AdapterView;

import it.zalledor.freetomove.business.genericpoi.GenericGeoPOI;

class StationItemClickListener implements AdapterView.OnItemClickListener {
	final TrainStationList list;

	StationItemClickListener(TrainStationList list) {
		this.list = list;
	}

	/** {inheritDocs} */
	@Override
	public void onItemClick(AdapterView parent, View v, int position, long id) {
		list.openDetails((GenericGeoPOI) list.stations.get(position));
	}
}
