/*
 * List-item handler for the POI options dialog. It keeps the title and coordinates given when the
 * dialog was built and hands them, with the index of the tapped item, to the helper's
 * onPoiSelected. The index follows the order of the string array the dialog's items came from.
 */
package it.zalledor.freetomove;

import android.content.DialogInterface;

class PoiOptionListener implements DialogInterface.OnClickListener {
	
	final PoiDialogHelper dialogHelper;
	
	private final String poiTitle;
	private final double poiLatitude;
	private final double poiLongitude;
	
	PoiOptionListener(PoiDialogHelper dialogHelper, String poiTitle, double poiLatitude, double poiLongitude) {
		this.dialogHelper = dialogHelper;
		this.poiTitle = poiTitle;
		this.poiLatitude = poiLatitude;
		this.poiLongitude = poiLongitude;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialogHelper.onPoiSelected(poiTitle, poiLatitude, poiLongitude, which);		
	}

}
