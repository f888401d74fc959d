package it.zalledor.freetomove.park;

import android.view.View;

import it.zalledor.freetomove.cocities.R;

class DirectionsClickListener implements View.OnClickListener{
	final ShowOnMap map;
	
	DirectionsClickListener(ShowOnMap map){
		this.map = map;
	}
	
	@Override
	public void onClick(View v) {
		// directionOptions must be filled before showPoiOptionsDialog, because
		// ShowOnMap.onPoiSelected compares the chosen option against it.
		map.directionOptions = map.getResources().getStringArray(R.array.journey_planner_location__get_directions_from_to_array);
		map.showPoiOptionsDialog(map.park.getId(), map.park.getName(), map.park.getLatitude(), map.park.getLongitude());
	}
}
