/*
 * Click handler for the search-by-address button that calls the home activity's searchPoi with the
 * fixed argument 5.
 */
package it.zalledor.freetomove.vms;

import android.view.View;

class SearchByAddressClickListener implements View.OnClickListener {
	final VmsHomeAdapter adapter;
	
	SearchByAddressClickListener(final VmsHomeAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(final View v) {
		adapter.home.searchPoi(5);
	}
}
