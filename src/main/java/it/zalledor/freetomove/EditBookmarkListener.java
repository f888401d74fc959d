/*
 * Positive-button handler for the rename dialog. It reads the EditText at click time, not at
 * construction, and passes the text with the stored cursor position to renameBookmark, which
 * updates the row and reloads the list.
 */
package it.zalledor.freetomove;

import android.content.DialogInterface;
import android.widget.EditText;

class EditBookmarkListener implements DialogInterface.OnClickListener {
	
	final BookmarksActivity bookmarksActivity;
	
	private final int position;
	private final EditText nameInput;
	
	EditBookmarkListener(BookmarksActivity bookmarksActivity, int position, EditText nameInput) {
		this.bookmarksActivity = bookmarksActivity;
		
		this.position = position;
		this.nameInput = nameInput;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		bookmarksActivity.renameBookmark(position, nameInput.getText().toString());
	}

}
