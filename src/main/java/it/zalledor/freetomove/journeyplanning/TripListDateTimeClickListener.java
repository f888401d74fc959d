/*
 * Forwards a click to TripList.openDateTimePicker so the date and time picker opens; the clicked
 * view is ignored.
 */
package it.zalledor.freetomove.journeyplanning;

import android.view.View;

class TripListDateTimeClickListener implements View.OnClickListener {
    final TripList list;

    TripListDateTimeClickListener(TripList list) {
        this.list = list;
    }

    /**
     * Open the date time picker
     */
    @Override
    public void onClick(View v) {
        list.openDateTimePicker();
    }
}
