/*
 * Address autocomplete adapter for FindPlace; it shows or hides that screen's progress bar while
 * suggestions load.
 */
package it.zalledor.freetomove;

import android.content.Context;

class PlaceSearchAdapter extends AddressAutoCompleteAdapter
{
        final FindPlace findPlace;

        public PlaceSearchAdapter(FindPlace findPlace, Context context, int textViewResourceId) 
        {
				super(context, textViewResourceId, findPlace.appPreferences);
                this.findPlace = findPlace;
        }

        @Override
        public void setLoading(boolean loading) 
        {
                // runOnUiThread makes the visibility change run on the UI thread, whichever thread
                // calls setLoading.
                findPlace.runOnUiThread(new ProgressVisibilityTask(this, loading));
        }
}
