/*
 * Handles a tap on an address suggestion: it clears the search field and opens the chosen Address
 * in FindPlace.
 */
package it.zalledor.freetomove;

import android.location.Address;
import android.view.View;
import android.widget.AdapterView;

class AddressClickListener implements AdapterView.OnItemClickListener 
{
	final FindPlace findPlace;

	AddressClickListener(FindPlace findPlace) 
	{
		this.findPlace = findPlace;
	}

	@Override
	public void onItemClick(AdapterView<?> list, View view, int i, long id) 
	{
		Address address = (Address) list.getItemAtPosition(i);
		// A row whose item is null is ignored, so the field keeps its text.
		if (address != null) 
		{
			findPlace.searchField.setText("");
			findPlace.openResultForAddress(address);
		}
	}		
}
