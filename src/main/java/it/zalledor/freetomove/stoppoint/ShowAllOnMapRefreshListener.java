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
			// On failure the refresh button is shown again and the progress bar is hidden.
			map.headerBar.setButtonVisibility("REFRESH_TAG", View.VISIBLE);
			map.headerBar.setProgressBarVisibility(View.GONE);
			exception.printStackTrace();
		}
	}
}
