/*
 * Forwards each point of interest chosen in the inherited dialog, with its company id, coordinates
 * and operation type, unchanged to the ShowOnMap screen.
 */
package it.zalledor.freetomove.stoppoint;

import android.content.Context;

import it.zalledor.freetomove.PoiDialogHelper;

class ShowOnMapDialogHelper extends PoiDialogHelper
{

		final ShowOnMap showOnMap;

		ShowOnMapDialogHelper(ShowOnMap map, Context context)
		{
			super(context);
			showOnMap = map;
		}

		@Override
		public void onPoiSelected(String companyId, double latitude, double longitude, int operationType)
		{
			showOnMap.onPoiSelected(companyId, latitude, longitude, operationType);
		}
}
