/*
 * Accept button handler: it records acceptance first, then opens the splash screen.
 */
package it.zalledor.freetomove;

import android.view.View;

class TermOfUseAcceptListener implements View.OnClickListener {

	final TermOfUse owner;
	
	TermOfUseAcceptListener(TermOfUse owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		this.owner.acceptTermOfUse();
		this.owner.openSplashScreen();
	}

}
