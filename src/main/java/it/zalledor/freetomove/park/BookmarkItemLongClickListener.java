/*
 * Long-press listener that opens the bookmark options dialog only if the list cursor can move to
 * the pressed row.
 */
package it.zalledor.freetomove.park;

import android.view.View;
import android.widget.AdapterView;

class BookmarkItemLongClickListener implements AdapterView.OnItemLongClickListener{
	final ParkBookmarkList list;
	
	BookmarkItemLongClickListener(ParkBookmarkList list){
		this.list = list;
	}
	
	@Override
	public boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
		if(list.cursor.moveToPosition(position))
			list.showOptionsDialog(position);
			
		// Returning true consumes the long press even when moveToPosition fails and no dialog
		// opens.
		return true;
	}
}
