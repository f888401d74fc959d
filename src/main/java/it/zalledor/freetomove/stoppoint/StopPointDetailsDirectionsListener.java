/*
 * On a click, loads the from/to direction labels into the details screen's options field, then
 * opens its options dialog for the shown stop with its id, name and coordinates.
 */
package it.zalledor.freetomove.stoppoint;

import android.view.View;

import it.zalledor.freetomove.cocities.R;

class StopPointDetailsDirectionsListener
	implements android.view.View.OnClickListener
{
	final StopPointDetails details;

	StopPointDetailsDirectionsListener(StopPointDetails stopPointDetails)
	{
		super();
		details = stopPointDetails;		
	}

	@Override
	public void onClick(View view)
	{
		details.options = details.getResources().getStringArray(R.array.journey_planner_location__get_directions_from_to_array);
		details.showPoiOptionsDialog(details.stopPoint.getId(), details.stopPoint.getName(), details.stopPoint.getLatitude(), details.stopPoint.getLongitude());
	}
}
