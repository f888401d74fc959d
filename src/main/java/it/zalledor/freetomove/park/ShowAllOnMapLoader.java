/*
 * Park list task that hands its loaded parks to the all-parks map screen, which draws them and
 * zooms to fit.
 */
package it.zalledor.freetomove.park;

import android.content.Context;

import it.zalledor.freetomove.AppPreferences;
import it.zalledor.freetomove.business.park.ParkListTask;

import java.util.ArrayList;

class ShowAllOnMapLoader extends ParkListTask{
	final ShowAllOnMap map;
	
	ShowAllOnMapLoader(ShowAllOnMap map, Context context, AppPreferences appPreferences) {
		super(context, appPreferences);
		this.map = map;
	}
	
	@Override
    protected void onParksLoaded(ArrayList parks){
		map.showParksOnMap(parks);
    }
};
