package it.zalledor.freetomove.stoppoint;

import android.view.View;

import it.zalledor.freetomove.cocities.R;

class ShowOnMapDirectionsFromToListener
	implements android.view.View.OnClickListener
{
	final ShowOnMap map;

	ShowOnMapDirectionsFromToListener(ShowOnMap showOnMap)
	{
		super();
		map = showOnMap;		
	}

	@Override
	public void onClick(View view)
	{
		// The from/to option labels are loaded onto the map before the options dialog for this stop is
		// shown.
		map.directionOptions = map.getResources().getStringArray(R.array.journey_planner_location__get_directions_from_to_array);
		map.showPoiOptionsDialog(map.stopPoint.getId(), map.stopPoint.getName(), map.stopPoint.getLatitude(), map.stopPoint.getLongitude());
	}
}
