/*
 * Negative-button handler for the bookmark delete confirmation. It only cancels the dialog and
 * leaves the bookmark list untouched.
 */
package it.zalledor.freetomove;

import android.content.DialogInterface;

class CancelDeleteListener implements DialogInterface.OnClickListener {
	
	final BookmarksActivity bookmarksActivity;
	
	CancelDeleteListener(BookmarksActivity bookmarksActivity) {
		this.bookmarksActivity = bookmarksActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}

}
