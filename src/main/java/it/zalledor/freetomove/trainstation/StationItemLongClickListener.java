/*
 * Row long-press handler that shows point-of-interest options for the pressed station, passing its
 * id, name, coordinates and the fixed value 2.
 */
package it.zalledor.freetomove.trainstation;

import android.view.View;
import android.widget.AdapterView;

import it.zalledor.freetomove.business.genericpoi.GenericGeoPOI;

class StationItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final TrainStationList list;

	StationItemLongClickListener(TrainStationList list) {
		this.list = list;
	}

	/** {inheritDocs} */
	@Override
	public boolean onItemLongClick(AdapterView parent, View v, int position,
			long id) {
		GenericGeoPOI station = (GenericGeoPOI) list.stations.get(position);
		list.showPoiOptions(station.getId(),
				station.getName(),
				2,
				station.getLatitude(), station.getLongitude());
		// Returning true consumes the long press, so no ordinary item click follows it.
		return true;
	}
}
