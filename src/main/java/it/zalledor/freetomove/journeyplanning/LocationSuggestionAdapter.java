package it.zalledor.freetomove.journeyplanning;

import android.content.Context;

import it.zalledor.freetomove.AddressAutoCompleteAdapter;

/**
 * This suggestion adapters lets end-users receive suggestions about addresses while they type text in location fields.
 */
class LocationSuggestionAdapter extends AddressAutoCompleteAdapter {

	final JourneyPlannerLocation location;
	
	public LocationSuggestionAdapter(JourneyPlannerLocation location, Context context, int textViewResourceId) {
		// location.appPreferences is read before the field is assigned, so location must not be null.
		super(context, textViewResourceId, location.appPreferences);
		this.location = location;
	}
	
	@Override
	public void setLoading(boolean set){
		// The change is posted with runOnUiThread, so the view is updated on the UI thread
		// whichever thread calls setLoading.
		location.runOnUiThread(new LoadingIndicatorRunnable(this, set));
	}
	
}
