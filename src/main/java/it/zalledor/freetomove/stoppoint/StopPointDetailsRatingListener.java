/*
 * On a click, opens the quality rating screen for the shown stop, sending the stop's id as the
 * REQUEST_ID extra.
 */
package it.zalledor.freetomove.stoppoint;

import android.content.Intent;
import android.view.View;

class StopPointDetailsRatingListener
	implements android.view.View.OnClickListener
{
	final StopPointDetails details;

	StopPointDetailsRatingListener(StopPointDetails stopPointDetails)
	{
		super();
		details = stopPointDetails;		
	}

	@Override
	public void onClick(View view)
	{
		Intent intent = new Intent(details, PTQualityRating.class);
		intent.putExtra("REQUEST_ID", details.stopPoint.getId());
		details.startActivity(intent);
	}
}
