/*
 * Forwards a click on its view to the TripList it was built with, which then shows its
 * add-bookmark dialog.
 */
package it.zalledor.freetomove.journeyplanning;

import android.view.View;

class AddBookmarkClickListener implements View.OnClickListener {
    final TripList list;

    AddBookmarkClickListener(TripList list) {
        this.list = list;
    }

    /**
     * Show the bookmark dialog
     */
    @Override
    public void onClick(View v) {
        list.showAddBookmarkDialog();
    }
}
