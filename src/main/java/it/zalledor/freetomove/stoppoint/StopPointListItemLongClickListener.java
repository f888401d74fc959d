/*
 * On a long press, opens the point-of-interest options for the row's stop with its id, name and
 * coordinates, and 0 as the third argument.
 */
package it.zalledor.freetomove.stoppoint;

import android.view.View;
import android.widget.AdapterView;

import it.zalledor.freetomove.business.stoppoint.StopPoint;

class StopPointListItemLongClickListener implements AdapterView.OnItemLongClickListener
	{
		final StopPointList list;

		StopPointListItemLongClickListener(StopPointList stopPointList)
		{
			super();
			list = stopPointList;
		}

		@Override
		public boolean onItemLongClick(AdapterView adapterView, View view, int i, long l)
		{
			StopPoint stopPoint = (StopPoint)list.items.get(i);
			list.showPoiOptions(stopPoint.getId(), stopPoint.getName(), 0, stopPoint.getLatitude(), stopPoint.getLongitude());
			// Returning true consumes the long press, so no ordinary click follows.
			return true;
		}
	}
