/*
 * On a long press, shows the options dialog for a bookmark row.
 */
package it.zalledor.freetomove.stoppoint;

import android.view.View;
import android.widget.AdapterView;

class StopPointBookmarkListLongClickListener
	implements AdapterView.OnItemLongClickListener
{
	final StopPointBookmarkList list;

	StopPointBookmarkListLongClickListener(StopPointBookmarkList stopPointBookmarkList)
	{
		super();
		list = stopPointBookmarkList;		
	}

	@Override
	public boolean onItemLongClick(AdapterView adapterView, View view, int i, long l)
	{
		// The dialog opens only if the cursor can move to that row; true is always returned, so
		// the press is consumed.
		if(list.cursor.moveToPosition(i))
			list.showOptionsDialog(i);
		return true;
	}
}
