package it.zalledor.freetomove.stoppoint;

import android.view.View;

class StopPointDetailsAddBookmarkListener implements android.view.View.OnClickListener
{
	final StopPointDetails details;

	StopPointDetailsAddBookmarkListener(StopPointDetails stopPointDetails)
	{
		super();
		details = stopPointDetails;
	}

	@Override
	public void onClick(View view)
	{
		String s = details.stopPoint.getId();
		String s1 = details.stopPoint.getName();
		double d = details.stopPoint.getLatitude();
		// Sends the stop's id, name and coordinates, with 0 as the type argument.
		details.showAddBookmarkDialog(s, s1, 0, d, details.stopPoint.getLongitude());
	}
}
