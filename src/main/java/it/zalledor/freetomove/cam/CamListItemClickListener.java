/*
 * Opens the details screen for the tapped cam, found in the list's cams by row position. The
 * lookup lines up because the adapter is built over that same list.
 */
package it.zalledor.freetomove.cam;

import android.view.View;
import android.widget.AdapterView;

import it.zalledor.freetomove.business.BaseGeoPOI;

class CamListItemClickListener implements AdapterView.OnItemClickListener {
	final CamList list;

	CamListItemClickListener(CamList list) {
		this.list = list;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		BaseGeoPOI cam = (BaseGeoPOI)this.list.cams.get(position);
		this.list.openDetails(cam);
	}
}
