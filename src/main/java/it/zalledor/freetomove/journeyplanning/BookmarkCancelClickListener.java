/*
 * Dialog button handler that cancels whichever dialog delivered the click, whatever button was
 * pressed; nothing else happens on click.
 */
package it.zalledor.freetomove.journeyplanning;

import android.content.DialogInterface;

class BookmarkCancelClickListener implements DialogInterface.OnClickListener {
    final TripBookmarkList list;

    BookmarkCancelClickListener(TripBookmarkList list) {
        this.list = list;
    }

    /**
     * Cancel the action
     */
    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        dialog.cancel();
    }
}
