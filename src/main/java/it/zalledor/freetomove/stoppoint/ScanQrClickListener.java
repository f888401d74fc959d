package it.zalledor.freetomove.stoppoint;

import android.view.View;

/**
 * Scan-QR button: resets the home's session on click.
 */
class ScanQrClickListener implements View.OnClickListener {
	
	final StopPointHomeMenu menu;

	ScanQrClickListener( StopPointHomeMenu menu ){
		this.menu = menu;
	}

	@Override
	public void onClick(View v) {
		menu.home.resetSession();
	}
}
