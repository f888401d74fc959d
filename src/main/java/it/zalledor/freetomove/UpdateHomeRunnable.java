/*
 * Runnable that, when run, only calls the Home's loadRegistryBackground.
 */
package it.zalledor.freetomove;

class UpdateHomeRunnable implements Runnable {
	
	final Home owner;
	
	UpdateHomeRunnable(Home owner) {
		this.owner = owner;
	}

	public void run() {
		owner.loadRegistryBackground();
	}

}
