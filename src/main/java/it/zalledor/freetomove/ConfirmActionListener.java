/*
 * Dialog confirm handler that, for any button index, calls the Home's showCurrentPositionStuff and
 * nothing else.
 */
package it.zalledor.freetomove;

import android.content.DialogInterface;

class ConfirmActionListener implements DialogInterface.OnClickListener {
	
	final Home owner;
	
	ConfirmActionListener(Home owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.showCurrentPositionStuff();
	}

}
