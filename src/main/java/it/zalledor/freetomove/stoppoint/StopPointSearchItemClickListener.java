/*
 * On picking a suggestion, clears the search field and opens the stop's details. The item comes
 * from the adapter view, and a null item does nothing.
 */
package it.zalledor.freetomove.stoppoint;

import android.view.View;
import android.widget.AdapterView;

import it.zalledor.freetomove.business.stoppoint.StopPoint;

class StopPointSearchItemClickListener implements AdapterView.OnItemClickListener
	{
		final StopPointSearch search;

		StopPointSearchItemClickListener(StopPointSearch stopPointSearch)
		{
			super();
			search = stopPointSearch;
		}

		@Override
		public void onItemClick(AdapterView adapterView, View view, int i, long l)
		{
			StopPoint stopPoint = (StopPoint)adapterView.getItemAtPosition(i);
			if(stopPoint != null)
			{
				search.searchField.setText("");
				search.openDetails(stopPoint);
			}
		}
	}
