/*
 * Fills the origin field from the address suggestion the user taps and stores it in the request's
 * origin. It then moves the focus to the destination field, so the next input goes there.
 */
package it.zalledor.freetomove.journeyplanning;

import android.location.Address;
import android.view.View;
import android.widget.AdapterView;

import it.zalledor.freetomove.business.AddressUtils;

/**
 * This click listener populates origin point text once end users click on associated suggestion.
 */
class OriginSuggestionClickListener implements AdapterView.OnItemClickListener {

	final JourneyPlannerLocation location;
	
	OriginSuggestionClickListener(JourneyPlannerLocation location){
		this.location = location;
	}
	
	public void onItemClick(AdapterView<?> parent, View view,
            int position, long id) {
        // The adapter holds Address objects, so the row is cast back to one; a null row changes
        // nothing.
        final Address cRow = (Address)parent.getItemAtPosition(position);
        if (cRow != null){
        	location.startPointText.setText(AddressUtils.firstAddressLine(cRow));
        	location.startPointText.dismissDropDown();
        	// Focus leaves the origin field before the destination field asks for it, so the
        	// cursor ends up in the destination field.
        	location.startPointText.clearFocus();
        	location.endPointText.requestFocus();
        	location.setLocationFromAddress(location.startPointText, location.requestInfo.getOrigin(), cRow);
        }
    }
	
}
