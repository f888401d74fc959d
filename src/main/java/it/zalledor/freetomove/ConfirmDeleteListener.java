/*
 * Positive-button handler for the delete confirmation. It keeps the cursor position captured when
 * the dialog was built and passes it to the activity's deleteBookmark on click.
 */
package it.zalledor.freetomove;

import android.content.DialogInterface;

class ConfirmDeleteListener implements DialogInterface.OnClickListener {
	
	final BookmarksActivity bookmarksActivity;
	
	private final int position;
	
	ConfirmDeleteListener(BookmarksActivity bookmarksActivity, int position) {
		this.bookmarksActivity = bookmarksActivity;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		bookmarksActivity.deleteBookmark(position);
	}

}
