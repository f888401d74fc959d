/*
 * Click handler that restarts the map's VMS load. If starting the load throws, it shows the
 * refresh button again, hides the progress bar and prints the stack trace.
 */
package it.zalledor.freetomove.vms;

import android.view.View;

class RefreshMapClickListener implements View.OnClickListener {
	final VmsMap map;
	
	RefreshMapClickListener(final VmsMap map) {
		this.map = map;
	}

	@Override
	public void onClick(final View v) {
		try {
			map.loadVms();
		} catch(final Exception ex) {
			map.headerBar.setButtonVisibility("REFRESH_TAG", View.VISIBLE);
			map.headerBar.setProgressBarVisibility(View.GONE);
			ex.printStackTrace();
		}
	}
}
