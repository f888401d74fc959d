/*
 * Passes every point of interest picked in the inherited dialog, with company id, coordinates and
 * operation type, straight to the StopPointDetails screen.
 */
package it.zalledor.freetomove.stoppoint;

import android.content.Context;

import it.zalledor.freetomove.PoiDialogHelper;

class StopPointDetailsDialogHelper extends PoiDialogHelper
{
	final StopPointDetails details;

	StopPointDetailsDialogHelper(StopPointDetails stopPointDetails, Context context)
	{
		super(context);
		details = stopPointDetails;
	}

	@Override
	public void onPoiSelected(String companyId, double latitude, double longitude, int operationType)
	{
		details.onPoiSelected(companyId, latitude, longitude, operationType);
	}
}
