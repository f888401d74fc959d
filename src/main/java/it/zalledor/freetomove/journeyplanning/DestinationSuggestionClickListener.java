/*
 * Fills the destination field from the address suggestion the user taps. It writes the first
 * address line, closes the dropdown, drops focus and stores the address in the request's
 * destination through setLocationFromAddress.
 */
package it.zalledor.freetomove.journeyplanning;

import android.location.Address;
import android.view.View;
import android.widget.AdapterView;

import it.zalledor.freetomove.business.AddressUtils;

/**
 * This click listener populates destination point text once end users click on associated suggestion.
 */
class DestinationSuggestionClickListener implements AdapterView.OnItemClickListener {

	final JourneyPlannerLocation location;
	
	DestinationSuggestionClickListener(JourneyPlannerLocation location){
		this.location = location;
	}

	public void onItemClick(AdapterView<?> parent, View view,
            int position, long id) {
        final Address cRow = (Address)parent.getItemAtPosition(position);
        // A null row is ignored, leaving the field and the destination unchanged.
        if (cRow != null){
        	location.endPointText.setText(AddressUtils.firstAddressLine(cRow));
        	location.endPointText.dismissDropDown();
        	location.endPointText.clearFocus();
        	location.setLocationFromAddress(location.endPointText, location.requestInfo.getDestination(), cRow);
        }
    }


}
