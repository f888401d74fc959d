/*
 * Opens the bookmark at the tapped row, passing the row position as is; the row id argument is
 * ignored.
 */
package it.zalledor.freetomove.stoppoint;

import android.view.View;
import android.widget.AdapterView;

class StopPointBookmarkListClickListener
	implements AdapterView.OnItemClickListener
{
	final StopPointBookmarkList list;

	StopPointBookmarkListClickListener(StopPointBookmarkList stopPointBookmarkList)
	{
		super();
		list = stopPointBookmarkList;		
	}

	@Override
	public void onItemClick(AdapterView adapterView, View view, int i, long l)
	{
		list.openBookmark(i);
	}
}
