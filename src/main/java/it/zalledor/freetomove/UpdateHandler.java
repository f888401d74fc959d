/*
 * Handler that shows an AppPreferences error dialog using each message's obj, which must be a
 * String.
 */
package it.zalledor.freetomove;

import android.os.Handler;
import android.os.Message;

class UpdateHandler extends Handler {
	
	final AppPreferences owner;
	
	UpdateHandler(AppPreferences owner) {
		this.owner = owner;
	}

	public void handleMessage(Message msg) {
		AppPreferences.showErrorDialog(owner, (String) msg.obj);
	}

}
