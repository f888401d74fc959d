package it.zalledor.freetomove;

import android.content.Context;
import android.widget.TextView;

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
	protected void onParkCountLoaded(int stopsCount) {
		final TextView parkNumber = activity.parkNumberLabel; 
		Context context = activity.getApplicationContext();
		parkNumber.setText(String.format(
				context.getString(R.string.stuff_around_current_location__park_number), 
				(stopsCount>-1?stopsCount:0)));
		if(stopsCount>0) {
			activity.parkRow.setEnabled(true);
			activity.parkRow.setClickable(true);
			// These listeners receive the loader rather than the activity.
			activity.parkRow.setOnClickListener(new ParkRowClickListener(this));
			
			activity.parkViewListButton.setClickable(true);
			activity.parkViewListButton.setOnClickListener(new ParkListButtonListener(this));
			
			activity.parkViewListButton.setClickable(true);
			activity.parkViewMapButton.setOnClickListener(new ParkMapButtonListener(this));
		}
	}

}
