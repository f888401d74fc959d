/*
 * Handles long presses on bookmark rows by showing the options dialog for the pressed row.
 */
package it.zalledor.freetomove.journeyplanning;

import android.view.View;
import android.widget.AdapterView;

class BookmarkItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final TripBookmarkList list;

    BookmarkItemLongClickListener(TripBookmarkList list) {
        this.list = list;
    }

    /**
     * show Options Dialog
     * @see android.widget.AdapterView.OnItemLongClickListener#onItemLongClick(android.widget.AdapterView, android.view.View, int, long)
     */
    @Override
    public boolean onItemLongClick(AdapterView v, View vv, int index, long id) {
        // The list's shared cursor is moved to the pressed row first, and the dialog is skipped
        // when the cursor has no such position.
        if(list.cursor.moveToPosition(index)) {
        	list.showOptionsDialog(index);
        }
        
        // Returning true consumes the long press even when no dialog was shown, so no ordinary
        // item click follows it.
        return true;
    }
}
