/*
 * Click listener that opens the bookmark map screen with the parking from the details screen's
 * extras, marking the map type as "Parking".
 */
package it.zalledor.freetomove.park;

import android.content.Intent;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;

class BookmarkShowOnMapListener implements View.OnClickListener{
	final ParkBookmarkDetails details;
	
	BookmarkShowOnMapListener(ParkBookmarkDetails details){
		this.details = details;
	}
		
	@Override
	public void onClick(View v) {
		try{
	    	Intent activity = new Intent(details, ParkBookmarkShowOnMap.class);
	    	activity.putExtra("Parking", (Parcelable)details.extras.getParcelable("Parking"));
	    	activity.putExtra("InfoMapType", "Parking");
	    	details.startActivity(activity);
		}
		catch(Exception e){
			// Any failure is only logged, so the click then does nothing; String.valueOf turns a
			// null message into the text "null".
			Log.e(this.getClass().getName(), String.valueOf(e.getMessage()));
		}			
	}
}
