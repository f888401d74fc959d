/*
 * On a click, opens the bookmark map screen for the stop point held by the details screen.
 */
package it.zalledor.freetomove.stoppoint;

import android.content.Intent;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;

class StopPointBookmarkDetailsMapListener
	implements android.view.View.OnClickListener
{
	final StopPointBookmarkDetails details;

	StopPointBookmarkDetailsMapListener(StopPointBookmarkDetails stopPointBookmarkDetails)
	{
		super();
		details = stopPointBookmarkDetails;		
	}

	@Override
	public void onClick(View view)
	{
		try
		{
			Intent intent = new Intent(details, ShowBookmarkOnMap.class);
			// The StopPoint parcelable is passed on under the same key, and InfoMapType marks the
			// item as a stop point.
			intent.putExtra("StopPoint", (Parcelable)details.extras.getParcelable("StopPoint"));
			intent.putExtra("InfoMapType", "StopPoint");
			details.startActivity(intent);
		}
		catch(Exception exception)
		{
			// Any failure is only logged, so the click does nothing.
			Log.e(getClass().getName(), String.valueOf(exception.getMessage()));
		}
	}
}
