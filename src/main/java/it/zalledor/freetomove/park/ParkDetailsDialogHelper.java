/*
 * Forwards the directions dialog's choice to ParkDetails, which opens the journey planner from it.
 */
package it.zalledor.freetomove.park;

import android.content.Context;

import it.zalledor.freetomove.PoiDialogHelper;

class ParkDetailsDialogHelper extends PoiDialogHelper{
	final ParkDetails details;
	
	ParkDetailsDialogHelper(ParkDetails details, Context context){
		super(context);
		this.details = details;
	}
	
	@Override
	public void onPoiSelected(String locationOption, double latitude, double longitude, int locationIndex){
		// The index picks options[pos] in ParkDetails, so it must pass through unchanged.
		details.onPoiSelected(locationOption, latitude, longitude, locationIndex);
	}	
}
