/*
 * Forwards a tap on a bookmark row to the bookmark list's openBookmark, using the row position and
 * ignoring the id argument.
 */
package it.zalledor.freetomove.cam;

import android.view.View;
import android.widget.AdapterView;

class BookmarkItemClickListener implements AdapterView.OnItemClickListener {
	final CamBookmarkList list;

	BookmarkItemClickListener(CamBookmarkList list) {
		this.list = list;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		list.openBookmark(position);
	}
}
