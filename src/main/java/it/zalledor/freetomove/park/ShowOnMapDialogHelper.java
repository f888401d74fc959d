/*
 * Forwards the place chosen in the directions dialog to the park map screen, passing each argument
 * unchanged.
 */
package it.zalledor.freetomove.park;

import android.content.Context;

import it.zalledor.freetomove.PoiDialogHelper;

class ShowOnMapDialogHelper extends PoiDialogHelper{
	/**
	 * Receives every selection; set once in the constructor.
	 */
	final ShowOnMap map;
	
	ShowOnMapDialogHelper(ShowOnMap map, Context context){
		super(context);
		this.map = map;
	}
	
	@Override
	public void onPoiSelected(String locationOption, double latitude, double longitude, int locationIndex){
		map.onPoiSelected(locationOption, latitude, longitude, locationIndex);
	}
}
