/*
 * Handles a tap on an address suggestion by copying the chosen address into the feedback
 * activity's label and coordinates, then emptying and closing the search input.
 */
package it.zalledor.freetomove.traffic;

import android.location.Address;
import android.view.View;
import android.widget.AdapterView;

import it.zalledor.freetomove.business.AddressUtils;

class TrafficFeedbackAddressClickListener implements AdapterView.OnItemClickListener{
    
    final TrafficUserFeedback feedback;
    
    TrafficFeedbackAddressClickListener(TrafficUserFeedback feedback){
        this.feedback = feedback;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long rowId) {
        Address selectedAddress = (Address) parent.getItemAtPosition(position);
        // A null item at that position is ignored, so the previous address and coordinates stay in
        // place.
        if (selectedAddress != null) {
            String address = AddressUtils.firstAddressLine(selectedAddress);
            feedback.addressView.setText(address);
            feedback.locationInput.setText("");
            feedback.locationInput.dismissDropDown();                
            feedback.locationInput.clearFocus ();
            // Coordinates are kept in plain degrees, the same unit the position runnable writes
            // into these fields.
            feedback.latitude = selectedAddress.getLatitude();
            feedback.longitude = selectedAddress.getLongitude();
        }

    }

}
