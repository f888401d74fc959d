package it.zalledor.freetomove.trainstation;

import android.content.Context;

import it.zalledor.freetomove.AppPreferences;
import it.zalledor.freetomove.business.genericpoi.GenericGeoPOIListTask;
import it.zalledor.freetomove.cocities.R;

import java.util.ArrayList;

/** load train stations around point of interest */
class TrainStationListLoadTask extends GenericGeoPOIListTask {
	/** train station list */
	final TrainStationList list;
	
	/** constructor */
	TrainStationListLoadTask(TrainStationList list, Context context,
				AppPreferences appPreferences, String key, int modality, double radius) {
		super (context, appPreferences, key, modality, radius);
		this.list = list;
	}

	/** {inheritDocs} */
	@Override
	protected void onPoisLoaded(ArrayList poi) {
		// stations is set first because the click listeners index into it by row position. It is
		// the same list that backs the adapter.
		list.stations = poi;				
		
		// Set our custom array adapter as the ListView's adapter.
		list.adapter = new TrainStationListAdapter (list, list,
				R.layout.train_station_item, poi);

		list.setListAdapter(list.adapter);
	}
}
