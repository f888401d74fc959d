/*
 * Opens trip details for the clicked row, passing the view's id as the trip position, so row views
 * must carry their position as id.
 */
package it.zalledor.freetomove.journeyplanning;

import android.view.View;

class TripListItemClickListener implements View.OnClickListener {
    final TripList list;

    TripListItemClickListener(TripList list) {
        this.list = list;
    }

    /**
     * Open the trip details
     */
    @Override
    public void onClick(View v) {
    	list.openTripDetails(v.getId());
    }
}
