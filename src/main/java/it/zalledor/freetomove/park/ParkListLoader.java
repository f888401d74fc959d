/*
 * Park list task whose result fills the list screen: the loaded parks are stored on it and wrapped
 * in a new adapter, which becomes its list adapter.
 */
package it.zalledor.freetomove.park;

import android.content.Context;

import it.zalledor.freetomove.AppPreferences;
import it.zalledor.freetomove.business.park.ParkListTask;
import it.zalledor.freetomove.cocities.R;

import java.util.ArrayList;

class ParkListLoader extends ParkListTask {

	final ParkList parkList;
	
	ParkListLoader(final ParkList parkList, Context context, final AppPreferences appPreferences) {
		super(context, appPreferences);
		this.parkList = parkList;
	}

	/**
	 * @see it.zalledor.freetomove.business.park.ParkListTask#onParksLoaded(ArrayList)
	 */
	@Override
	protected void onParksLoaded(ArrayList parks) {
		parkList.parks = parks;
		// Each load replaces the adapter instead of updating the old one.
		parkList.adapter = new ParkItemAdapter(parkList, parkList, R.layout.park_item, parks);
		parkList.setListAdapter(parkList.adapter);		
	}
}
