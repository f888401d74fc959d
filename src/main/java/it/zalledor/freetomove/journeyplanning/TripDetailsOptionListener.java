/*
 * Handles a choice from the TripDetails options list by comparing the chosen label with localized
 * strings, then opens either the nearby view or the quality rating.
 */
package it.zalledor.freetomove.journeyplanning;

import android.content.DialogInterface;
import android.util.Log;

import it.zalledor.freetomove.cocities.R;

class TripDetailsOptionListener implements DialogInterface.OnClickListener {
    final TripDetails details;
    private final String[] options;

    TripDetailsOptionListener(TripDetails details, String[] options) {
        this.details = details;

        this.options = options;
    }

    /**
     * Execute the requested action
     */
    @Override
    public void onClick(DialogInterface dialog, int item) {
    	try {
        	// Matching is by text rather than index, so the order of the options array does not
        	// matter; a label that matches neither string does nothing.
        	if(options[item].equals(details.getString(R.string.trip_details__use_segment_position))) {
        		details.openNearbyView();
        	} else if(options[item].equals(details.getString(R.string.trip_details__use_this_quality_feedback))) {
        		details.openQualityRating();
        	}
    	} catch(Exception ex) {
    		// An out-of-range item or a failure inside the opened action is logged and otherwise
    		// ignored.
    		if(ex.getMessage() != null)
	    		Log.e(getClass().getName(), ex.getMessage());
    	}
    }
    
}
