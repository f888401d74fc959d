/*
 * Opens the details screen for the tapped row, taking the item at that position from the list's
 * items and treating it as a BaseGeoPOI.
 */
package it.zalledor.freetomove.stoppoint;

import android.view.View;
import android.widget.AdapterView;

import it.zalledor.freetomove.business.BaseGeoPOI;

class StopPointListItemClickListener implements AdapterView.OnItemClickListener
	{
		final StopPointList list;

		StopPointListItemClickListener(StopPointList stopPointList)
		{
			super();
			list = stopPointList;
		}

		@Override
		public void onItemClick(AdapterView adapterView, View view, int i, long l)
		{
			list.openStopPointDetails((BaseGeoPOI)list.items.get(i));
		}
	}
