/*
 * Home-menu click handler that opens the QR scanner through the builder's Home on every click.
 */
package it.zalledor.freetomove;

import android.view.View;

class ScanQrCodeClickListener implements View.OnClickListener {
	
	final HomeMenuBuilder builder;

	ScanQrCodeClickListener(HomeMenuBuilder builder) {
		this.builder = builder;
	}

	@Override
	public void onClick(View v) {
		builder.home.openQrScanner();
	}
	
}
