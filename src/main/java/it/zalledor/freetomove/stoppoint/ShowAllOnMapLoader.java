/*
 * Loads stop points through the inherited StopListTask and, once they arrive, hands the list to
 * the map screen, which draws them with showPoints.
 */
package it.zalledor.freetomove.stoppoint;

import android.content.Context;

import it.zalledor.freetomove.AppPreferences;
import it.zalledor.freetomove.business.stoppoint.StopListTask;

import java.util.ArrayList;

class ShowAllOnMapLoader extends StopListTask
{
	final ShowAllOnMap map;

	ShowAllOnMapLoader(ShowAllOnMap showAllOnMap, Context context, AppPreferences appPreferences)
	{
		super(context, appPreferences);
		map = showAllOnMap;
	}

	@Override
	protected void onStopPointsLoaded(ArrayList stopPoints)
	{
		map.showPoints(stopPoints);
	}
}
