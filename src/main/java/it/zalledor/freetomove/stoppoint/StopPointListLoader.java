package it.zalledor.freetomove.stoppoint;

import android.content.Context;

import it.zalledor.freetomove.AppPreferences;
import it.zalledor.freetomove.business.stoppoint.StopListTask;
import it.zalledor.freetomove.cocities.R;

import java.util.ArrayList;

/**
 * Stop-list task that, once stop points are loaded, puts them into the StopPointList screen it was
 * created for.
 */
class StopPointListLoader extends StopListTask {
	
	final StopPointList list;

	StopPointListLoader( StopPointList list, Context context, AppPreferences appPreferences ){
		super( context, appPreferences );
		this.list = list;
	}
	
	@Override
	protected void onStopPointsLoaded( ArrayList items ){
		list.items = items;
		list.listAdapter = new StopPointListAdapter( list, list, R.layout.stop_point_item, items );
		list.setListAdapter(list.listAdapter);
	}
}
