package it.zalledor.freetomove.park;

import android.content.Context;

import it.zalledor.freetomove.PoiDialogHelper;

class DetailsLocationListener extends PoiDialogHelper{
	final ParkDetails details;
	
	DetailsLocationListener(ParkDetails details, Context context){
		super(context);
		this.details = details;
	}
	
	@Override
	public void onPoiSelected(String locationOption, double latitude, double longitude, int locationIndex){
		details.onPoiSelected(locationOption, latitude, longitude, locationIndex);
	}	
}
