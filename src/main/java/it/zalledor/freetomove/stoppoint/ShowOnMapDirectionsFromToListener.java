package it.zalledor.freetomove.stoppoint;

import android.view.View;

import it.zalledor.freetomove.cocities.R;

class ShowOnMapDirectionsFromToListener
	implements android.view.View.OnClickListener
{
	final ShowOnMap map;

	ShowOnMapDirectionsFromToListener(ShowOnMap showonmap)
	{
		super();
		map = showonmap;		
	}

	@Override
	public void onClick(View view)
	{
		// The from/to option labels are loaded onto the map before the request for this stop is
		// sent.
		map.directionOptions = map.getResources().getStringArray(R.array.journey_planner_location__get_directions_from_to_array);
		String s = map.stopPoint.getId();
		String s1 = map.stopPoint.getName();
		double d = map.stopPoint.getLatitude();
		map.showPoiOptionsDialog(s, s1, d, map.stopPoint.getLongitude());
	}
}
