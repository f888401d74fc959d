/*
 * Park count task for the around-location screen. When the count is loaded, it shows the count in
 * the park label. If there is at least one park, it also enables the park row and wires the row,
 * list button and map button to their listeners.
 */
package it.zalledor.freetomove;

import android.content.Context;

import it.zalledor.freetomove.business.park.ParkCountTask;
import it.zalledor.freetomove.cocities.R;

class StuffAroundParkLoader extends ParkCountTask {

	final StuffAroundCurrentLocation activity;
	
	StuffAroundParkLoader(StuffAroundCurrentLocation stuffAroundCurrentLocation, Context context,
			AppPreferences appPreferences) {
		super(context, appPreferences);
		activity = stuffAroundCurrentLocation;
	}

	@Override
	protected void onParkCountLoaded(int parkCount) {
		Context context = activity.getApplicationContext();
		// A negative count is shown as 0; e.g. -1 displays 0 and, failing the check below, leaves
		// the row disabled.
		activity.parkNumberLabel.setText(String.format(
				context.getString(R.string.stuff_around_current_location__park_number), 
				(parkCount>-1?parkCount:0)));
		if(parkCount>0) {
			activity.parkRow.setEnabled(true);
			activity.parkRow.setClickable(true);
			activity.parkRow.setOnClickListener(new ParkRowClickListener(this));
			
			activity.parkViewListButton.setClickable(true);
			activity.parkViewListButton.setOnClickListener(new ParkListButtonListener(this));
			
			activity.parkViewListButton.setClickable(true);
			activity.parkViewMapButton.setOnClickListener(new ParkMapButtonListener(this));
		}
	}

}
