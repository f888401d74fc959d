/*
 * Dialog button handler bound to one bookmark row: the list position is fixed at construction, and
 * any button press asks the TripBookmarkList to delete that position.
 */
package it.zalledor.freetomove.journeyplanning;

import android.content.DialogInterface;

class BookmarkDeleteClickListener implements DialogInterface.OnClickListener {
    final TripBookmarkList list;

    private final int position;

    BookmarkDeleteClickListener(TripBookmarkList list, int position) {
        this.list = list;

        this.position = position;
    }

    /**
     * Delete the bookmark
     */
    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
    	list.deleteBookmark(position);
    }
}
