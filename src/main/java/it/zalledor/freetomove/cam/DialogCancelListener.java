/*
 * Dialog button handler that simply cancels the dialog it belongs to.
 */
package it.zalledor.freetomove.cam;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnClickListener {
	final CamBookmarkList list;

	DialogCancelListener(CamBookmarkList list) {
		this.list = list;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
