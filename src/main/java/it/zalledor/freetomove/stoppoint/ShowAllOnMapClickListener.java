/*
 * Click handler that asks its map screen to open the stop point list.
 */
package it.zalledor.freetomove.stoppoint;

import android.view.View;

class ShowAllOnMapClickListener
	implements android.view.View.OnClickListener
{
	final ShowAllOnMap map;

	ShowAllOnMapClickListener(ShowAllOnMap showAllOnMap)
	{
		super();
		map = showAllOnMap;		
	}

	@Override
	public void onClick(View view)
	{
		map.openStopPointList();
	}
}
