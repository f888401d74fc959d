/*
 * Dialog button handler that deletes the bookmark at the list position captured when the options
 * dialog was built.
 */
package it.zalledor.freetomove.cam;

import android.content.DialogInterface;

class BookmarkDeleteListener implements DialogInterface.OnClickListener {
	final CamBookmarkList list;

	private final int position;

	BookmarkDeleteListener(CamBookmarkList list, int position) {
		this.list = list;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		list.deleteBookmark(position);
	}
}
