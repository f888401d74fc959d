/*
 * Opens ShowOnMap for the cam on the details screen. It forwards the "Cam" parcelable from the
 * screen's extras and sets the map type to "Cam".
 */
package it.zalledor.freetomove.cam;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;

class CamDetailsMapListener implements View.OnClickListener {

	final CamDetails details;

	CamDetailsMapListener(CamDetails details) {
		this.details = details;

	}

	@Override
	public void onClick(View v) {
		try{   
			Intent j = new Intent(details,ShowOnMap.class);
			Bundle x = this.details.extras;
			Parcelable cam = x.getParcelable("Cam");
			j.putExtra("Cam", cam);
			j.putExtra("InfoMapType","Cam");
			details.startActivity(j);
		}catch (Exception e)
		{
			// Any failure while building or starting the intent is logged, and the click has no
			// other effect.
			Log.e(this.getClass().getName(),String.valueOf(e.getMessage()));
		}
	}

}
