package it.zalledor.freetomove.stoppoint;

import android.view.View;

class ShowOnMapAddBookmarkListener
	implements android.view.View.OnClickListener
{
	final ShowOnMap map;

	ShowOnMapAddBookmarkListener(ShowOnMap showOnMap)
	{
		super();
		map = showOnMap;
	}

	@Override
	public void onClick(View view)
	{
		// Passes the shown stop's id, name and coordinates, with 0 as the third argument, to the
		// add-bookmark dialog.
		map.showAddBookmarkDialog(map.stopPoint.getId(), map.stopPoint.getName(), 0, map.stopPoint.getLatitude(), map.stopPoint.getLongitude());
	}
}
