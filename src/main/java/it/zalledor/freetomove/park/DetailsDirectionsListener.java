/*
 * Click listener that stores the from/to direction choices from resources in the details screen's
 * options field, then opens its point-of-interest dialog with the current park's id, name and
 * coordinates.
 */
package it.zalledor.freetomove.park;

import android.view.View;

import it.zalledor.freetomove.cocities.R;

class DetailsDirectionsListener implements View.OnClickListener{
	final ParkDetails details;
	
	DetailsDirectionsListener(ParkDetails details){
		this.details = details;
	}
	
	@Override
	public void onClick(View v) {
		details.options = details.getResources().getStringArray(R.array.journey_planner_location__get_directions_from_to_array);
		details.showPoiOptionsDialog(details.park.getId(), details.park.getName(), details.park.getLatitude(), details.park.getLongitude());				
	}
}
