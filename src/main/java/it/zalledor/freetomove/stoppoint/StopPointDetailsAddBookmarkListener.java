/*
 * Opens the details screen's add-bookmark dialog with the shown stop's id, name and coordinates,
 * passing 0 as the third argument.
 */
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
		details.showAddBookmarkDialog(details.stopPoint.getId(), details.stopPoint.getName(), 0, details.stopPoint.getLatitude(), details.stopPoint.getLongitude());
	}
}
