/*
 * Dialog click listener that ignores every click.
 */
package it.zalledor.freetomove.dialog;

import android.content.DialogInterface;

class NoOpClickListener implements DialogInterface.OnClickListener {

	@Override
	public void onClick(DialogInterface dialog, int which) {
		/* no-op */
	}

}
