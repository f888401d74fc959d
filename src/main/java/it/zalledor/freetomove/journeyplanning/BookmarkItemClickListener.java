/*
 * Routes a tap on a bookmark list row to TripBookmarkList.openTripDetails, passing the row's
 * adapter position; the clicked view and the row id are ignored.
 */
package it.zalledor.freetomove.journeyplanning;

import android.view.View;
import android.widget.AdapterView;

class BookmarkItemClickListener implements AdapterView.OnItemClickListener {
	final TripBookmarkList list;

	BookmarkItemClickListener(TripBookmarkList list) {
		this.list = list;
	}

	/* Open the trip details
	 * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView, android.view.View, int, long)
	 */
	@Override
	public void onItemClick(AdapterView v, View vv, int index, long id) {
		list.openTripDetails(index);
	}
}
