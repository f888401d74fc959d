/*
 * Item-click listener for the bookmark list that passes the tapped row's position to the list
 * screen's openBookmarkAt and ignores the row id.
 */
package it.zalledor.freetomove.park;

import android.view.View;
import android.widget.AdapterView;

class BookmarkItemClickListener implements AdapterView.OnItemClickListener{
	final ParkBookmarkList list;
	
	BookmarkItemClickListener(ParkBookmarkList list){
		this.list = list;
	}
	
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {		
		list.openBookmarkAt(position);
	}
}
