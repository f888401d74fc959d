/*
 * Runnable that hides the Home's progress dialog if one is showing, then always shows the
 * empty-registry dialog.
 */
package it.zalledor.freetomove;

class DismissProgressTask implements Runnable {
	
	final Home owner;

	DismissProgressTask(Home owner) {
		this.owner = owner;
	}

	public void run() {
		if (owner.progressDialog != null && owner.progressDialog.isShowing())
			owner.progressDialog.dismiss();

		owner.showEmptyRegistryDialog();
	}

}
