/*
 * Renames the bookmark at a fixed list position to the text in the dialog's edit field.
 */
package it.zalledor.freetomove.cam;

import android.content.DialogInterface;
import android.widget.EditText;

class BookmarkRenameListener implements DialogInterface.OnClickListener {
	final CamBookmarkList list;

	private final int position;
	private final EditText text;

	BookmarkRenameListener(CamBookmarkList list, int position, EditText text) {
		this.list = list;
		this.position = position;
		this.text = text;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The text is read when the button is pressed, so it holds whatever the user typed.
		list.renameBookmark(position, text.getText().toString());
	}
}
