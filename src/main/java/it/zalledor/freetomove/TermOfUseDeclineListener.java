/*
 * Decline button handler that only calls updateConfirmButton on the owning screen.
 */
package it.zalledor.freetomove;

import android.view.View;

class TermOfUseDeclineListener implements View.OnClickListener {

	final TermOfUse owner;
	
	TermOfUseDeclineListener(TermOfUse owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		this.owner.updateConfirmButton();
	}

}
