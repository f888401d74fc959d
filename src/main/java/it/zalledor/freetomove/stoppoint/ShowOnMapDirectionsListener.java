package it.zalledor.freetomove.stoppoint;

import android.view.View;

class ShowOnMapDirectionsListener
	implements android.view.View.OnClickListener
{
	final ShowOnMap map;

	ShowOnMapDirectionsListener(ShowOnMap showonmap)
	{
		super();
		map = showonmap;
	}

	@Override
	public void onClick(View view)
	{
		String s = map.stopPoint.getId();
		String s1 = map.stopPoint.getName();
		double d = map.stopPoint.getLatitude();
		// Passes the shown stop's id, name and coordinates, with 0 as the third argument, to the
		// options dialog.
		map.showAddBookmarkDialog(s, s1, 0, d, map.stopPoint.getLongitude());
	}
}
