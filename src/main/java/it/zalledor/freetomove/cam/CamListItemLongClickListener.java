/*
 * On a long press, offers to bookmark the pressed cam through the list's add-bookmark dialog.
 */
package it.zalledor.freetomove.cam;

import android.view.View;
import android.widget.AdapterView;

import it.zalledor.freetomove.business.cam.Cam;

class CamListItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final CamList list;

	CamListItemLongClickListener(CamList list) {
		this.list = list;
	}

	@Override
	public boolean onItemLongClick(AdapterView parent, View view, int position,
			long id) {
		Cam cam = (Cam)this.list.cams.get(position);
		// The cam's URL is passed as the dialog's category argument, and returning true consumes
		// the press so no tap follows.
		list.showAddBookmarkDialog(cam.getId(), cam.getName(), cam.getUrl(), cam.getLatitude(), cam.getLongitude());
		return true;
	}
}
