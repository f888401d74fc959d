/*
 * Opens the options dialog for a long-pressed bookmark row.
 */
package it.zalledor.freetomove.cam;

import android.view.View;
import android.widget.AdapterView;

class BookmarkItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final CamBookmarkList list;

	BookmarkItemLongClickListener(CamBookmarkList list) {
		this.list = list;
	}

	@Override
	public boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
		// The shared cursor is moved to the row first, and the dialog opens only if that row
		// exists; returning true consumes the press either way.
		if (list.cursor.moveToPosition(position))
		{
			list.showOptionsDialog(position);
		}
		return true;
	}
}
