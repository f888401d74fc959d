/*
 * Dialog button handler that renames one bookmark: the position and the EditText are captured at
 * construction, and the field's text is read only when the button is pressed, so anything typed
 * after the dialog opened is included.
 */
package it.zalledor.freetomove.journeyplanning;

import android.content.DialogInterface;
import android.widget.EditText;

class BookmarkRenameClickListener implements DialogInterface.OnClickListener {
    final TripBookmarkList list;

    private final EditText nameInput;
    private final int position;

    BookmarkRenameClickListener(TripBookmarkList list, int position, EditText nameInput) {
        this.list = list;

        this.position = position;
        this.nameInput = nameInput;
    }

    /**
     * Rename the bookmark
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
    	list.renameBookmark(position, nameInput.getText().toString());
    }
}
