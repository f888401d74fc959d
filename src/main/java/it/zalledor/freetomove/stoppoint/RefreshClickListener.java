/*
 * Click handler that rebuilds the stop point list on each click.
 */
package it.zalledor.freetomove.stoppoint;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
	
	final StopPointList list;

	RefreshClickListener( StopPointList list ){
		this.list = list;
	}

	@Override
	public void onClick(View v) {
		try {
			list.setupList();
		}
		catch (Exception e) {
			// If setupList throws, the refresh button is shown again and the progress bar hidden,
			// so the header is not left in its loading state.
			list.headerBar.setButtonVisibility("REFRESH_TAG", View.VISIBLE);
			list.headerBar.setProgressBarVisibility(View.GONE);
			e.printStackTrace();
		}
	}
}
