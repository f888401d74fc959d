package it.zalledor.freetomove.stoppoint;

import android.view.View;

class ShowAllOnMapRefreshListener
	implements android.view.View.OnClickListener
{
	final ShowAllOnMap map;

	ShowAllOnMapRefreshListener(ShowAllOnMap showAllOnMap)
	{
		super();
		map = showAllOnMap;		
	}

	@Override
	public void onClick(View view)
	{
		try
		{
			map.loadPoints();
		}
		catch(Exception exception)
		{
			// On failure the refresh button is shown again (0 is View.VISIBLE) and the progress
			// bar is hidden (8 is View.GONE).
			map.headerBar.setButtonVisibility("REFRESH_TAG", 0);
			map.headerBar.setProgressBarVisibility(8);
			exception.printStackTrace();
		}
	}
}
