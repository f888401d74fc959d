package it.zalledor.freetomove.stoppoint;

import android.view.View;
import android.widget.AdapterView;

import it.zalledor.freetomove.business.stoppoint.StopPoint;

class StopPointListItemLongClickListener implements AdapterView.OnItemLongClickListener
	{
		final StopPointList list;

		StopPointListItemLongClickListener(StopPointList stoppointlist)
		{
			super();
			list = stoppointlist;
		}

		@Override
		public boolean onItemLongClick(AdapterView adapterview, View view, int i, long l)
		{
			StopPoint stoppoint = (StopPoint)list.items.get(i);
			String s = stoppoint.getId();
			String s1 = stoppoint.getName();
			double d = stoppoint.getLatitude();
			// Returns true so the long press is consumed and does not also fire the normal item
			// click.
			list.showPoiOptions(s, s1, 0, d, stoppoint.getLongitude());
			return true;
		}
	}
