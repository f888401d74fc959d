/*
 * Handles a tapped autocomplete suggestion. The park comes from the parent's item at that
 * position, and the search field is cleared before ParkSearch opens its details; null items are
 * ignored.
 */
package it.zalledor.freetomove.park;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import it.zalledor.freetomove.business.park.Park;

class ParkSearchItemClickListener implements OnItemClickListener {

	final ParkSearch search;
	
	ParkSearchItemClickListener(ParkSearch search) {
		super();
		this.search = search;
	}

	@Override
	public void onItemClick(AdapterView parent, View v, int position, long id) {
		Park p = (Park)parent.getItemAtPosition(position);
		if(p != null)
		{			
			search.searchField.setText("");
			search.openParkDetails(p);	
		}		
	}
}
