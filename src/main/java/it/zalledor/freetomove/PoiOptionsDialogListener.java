/*
 * Handles a pick in the point options dialog. It compares the picked label with the first bookmark
 * option and the first two direction options, then either saves a bookmark or passes the point to
 * onPoiSelected. A label that matches none of these does nothing, and exceptions are logged only
 * when they have a message.
 */
package it.zalledor.freetomove;

import android.content.DialogInterface;
import android.util.Log;

import it.zalledor.freetomove.cocities.R;

class PoiOptionsDialogListener implements DialogInterface.OnClickListener {

	private final String poiName;
	private final String poiLabel;
	private final int poiIndex;
	private final double latitude;
	private final double longitude;
	final PoiListActivity owner;

	PoiOptionsDialogListener(PoiListActivity owner, String poiName,
			String poiLabel, int poiIndex, double latitude, double longitude) {
		this.owner = owner;
		this.poiName = poiName;
		this.poiLabel = poiLabel;
		this.poiIndex = poiIndex;
		this.latitude = latitude;
		this.longitude = longitude;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		try {
			// Labels are compared instead of indexes because the list shifts when the bookmark
			// group is absent. The raw index is still what onPoiSelected receives.
			if (owner.options[which].equals(owner.getResources().getStringArray(R.array.global_bookmarks__options_array)[0])) {
				owner.addToBookmarks(poiName, poiLabel, poiIndex,
						this.latitude, this.longitude);
			} else if (owner.options[which].equals(owner.getResources()
					.getStringArray(
							R.array.journey_planner_location__get_directions_from_to_array)[0])) {
				owner.onPoiSelected(poiLabel, this.latitude, this.longitude, which);
			} else if (owner.options[which].equals(owner.getResources()
					.getStringArray(
							R.array.journey_planner_location__get_directions_from_to_array)[1])) {
				owner.onPoiSelected(poiLabel, this.latitude, this.longitude, which);
			}
		} catch (Exception e) {
			if(e.getMessage()!=null)
				Log.e(this.getClass().getName(),e.getMessage());
		}
	}

}
