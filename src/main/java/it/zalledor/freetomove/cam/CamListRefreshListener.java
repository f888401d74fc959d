/*
 * Reloads the cam list on a refresh press; if starting the reload throws, the refresh button
 * reappears and the progress bar is hidden.
 */
package it.zalledor.freetomove.cam;

import android.view.View;

class CamListRefreshListener implements View.OnClickListener {

	final CamList list;

	CamListRefreshListener(CamList list) {
		this.list = list;
	}

	@Override
	public void onClick(View v) {
		try {
			list.setupList();
		} catch (Exception ex) {
			list.headerBar.setButtonVisibility("REFRESH_TAG", View.VISIBLE);
			list.headerBar.setProgressBarVisibility(View.GONE);
			ex.printStackTrace();
		}
	}

}
