package it.zalledor.freetomove.stoppoint;

import android.view.View;

/**
 * Scan-QR button: starts the scanner app through the home.
 */
class ScanQrClickListener implements View.OnClickListener {
	
	final StopPointHomeMenu menu;

	ScanQrClickListener( StopPointHomeMenu menu ){
		this.menu = menu;
	}

	@Override
	public void onClick(View v) {
		menu.home.openQrScanner();
	}
}
