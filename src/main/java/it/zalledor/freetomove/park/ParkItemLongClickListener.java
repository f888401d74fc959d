/*
 * Long-pressing a park row finds the park by its position in ParkList's parks list, then opens the
 * POI options with the park's id, name and coordinates and type 1.
 */
package it.zalledor.freetomove.park;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemLongClickListener;

import it.zalledor.freetomove.business.park.Park;

class ParkItemLongClickListener implements OnItemLongClickListener {

final ParkList parkList;
	
	ParkItemLongClickListener(ParkList parkList) {
		super();
		this.parkList = parkList;
	}

	/**
	 * @see android.widget.AdapterView.OnItemLongClickListener#onItemLongClick(AdapterView, View, int, long)
	 */
	@Override
	public boolean onItemLongClick(AdapterView parent, View v, int position, long id) {
		Park p = (Park)parkList.parks.get(position);
		parkList.showPoiOptions(p.getId(), p.getName(), 1, p.getLatitude(), p.getLongitude());
		// Returning true marks the long press as consumed.
		return true;
	}
}
