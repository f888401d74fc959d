/*
 * Refresh button handler: it hides the header's refresh button, shows the progress bar and reruns
 * the owner's setUp. If setUp throws, it brings the button back and hides the bar.
 */
package it.zalledor.freetomove;

import android.view.View;

class BaseMenuRefreshClickListener implements View.OnClickListener {

	final BaseMenuActivity owner;
	
	BaseMenuRefreshClickListener(BaseMenuActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		try {
			owner.headerBar.setButtonVisibility(
					"REFRESH_TAG",
					View.GONE);
			owner.headerBar.setProgressBarVisibility(View.VISIBLE);
			owner.setUp();
		} catch (Exception e) {
			owner.headerBar.setButtonVisibility(
					"REFRESH_TAG",
					View.VISIBLE);
			owner.headerBar.setProgressBarVisibility(View.GONE);
			e.printStackTrace();
		}
	}

}
