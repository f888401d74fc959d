/*
 * Load task for the map screen. It passes the key, modality and radius to the shared
 * point-of-interest loader and, once stations arrive, hands them to the map's showStations, which
 * replaces all markers.
 */
package it.zalledor.freetomove.trainstation;

import android.content.Context;

import it.zalledor.freetomove.AppPreferences;
import it.zalledor.freetomove.business.genericpoi.GenericGeoPOIListTask;

import java.util.ArrayList;

class TrainStationMapLoadTask extends GenericGeoPOIListTask {
	/** train station map activity */
	final TrainStationMap map;
	
	/** constructor */
	TrainStationMapLoadTask(TrainStationMap map, Context context,
				AppPreferences appPreferences, String key, int modality, double radius) {
		super (context, appPreferences, key, modality, radius);
		this.map = map;
	}

	/** {inheritDocs} */
	@Override
	protected void onPoisLoaded(ArrayList poi) {
        map.showStations (poi);
	}
}
