/*
 * Click listener that opens the single-park map screen with the parking from the details screen's
 * extras and the map type "Parking".
 */
package it.zalledor.freetomove.park;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;

class OpenShowOnMapListener implements View.OnClickListener{
	final ParkDetails details;
	
	OpenShowOnMapListener(ParkDetails details){
		this.details = details;
	}
	
	@Override
	public void onClick(View v) {
    	Intent activity = new Intent(details, ShowOnMap.class);
    	// The cast selects the Parcelable overload of putExtra.
    	activity.putExtra("Parking", (Parcelable)details.extras.getParcelable("Parking"));
    	activity.putExtra("InfoMapType", "Parking");
    	details.startActivity(activity);				
	}	
}
