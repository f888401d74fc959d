/*
 * Autocomplete adapter for the JourneyPlannerLocation screen; it takes that activity's preferences
 * and turns loading-state changes into progress-bar visibility updates.
 */
package it.zalledor.freetomove.journeyplanning;

import android.content.Context;

import it.zalledor.freetomove.AddressAutoCompleteAdapter;

class JourneyPlannerLocationAdapter extends AddressAutoCompleteAdapter {
    final JourneyPlannerLocation location;

    public JourneyPlannerLocationAdapter(JourneyPlannerLocation location, Context context, int textViewResourceId) {
        super(context, textViewResourceId, location.appPreferences);
        this.location = location;
    }

    @Override
    public void setLoading(boolean isLoading) {
        // runOnUiThread executes the visibility change on the UI thread, at once if already there
        // and otherwise by posting it, so setLoading can be called from any thread.
        location.runOnUiThread(new ProgressVisibilityRunnable(this,isLoading));
    }
}
