/*
 * Click handler that restarts the VMS list load. If starting the load throws, it shows the refresh
 * button again, hides the progress bar and prints the stack trace.
 */
package it.zalledor.freetomove.vms;

import android.view.View;

class RefreshListClickListener implements View.OnClickListener {
	final VmsList list;
	
	RefreshListClickListener(final VmsList list) {
		this.list = list;
	}

	@Override
	public void onClick(final View v) {
		try {
			list.loadVms();
		} catch(final Exception ex) {
			list.headerBar.setButtonVisibility("REFRESH_TAG", View.VISIBLE);
			list.headerBar.setProgressBarVisibility(View.GONE);
			ex.printStackTrace();
		}
	}
}
