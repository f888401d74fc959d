/*
 * Waits up to five seconds on its own monitor, then finishes the splash screen and starts Home
 * from it.
 */
package it.zalledor.freetomove;

import android.content.Intent;

class SplashScreenThread extends Thread {
	final SplashScreen splashScreen;
	private final SplashScreen homeContext;
	
	SplashScreenThread(SplashScreen splashScreen, SplashScreen homeContext) {
		this.splashScreen = splashScreen;
		this.homeContext = homeContext;
	}
	@Override
	public void run() {
		// An interrupt cuts the wait short and is swallowed, so the screen still moves on to Home.
		try {
			synchronized(this){
				wait(5000);
			}
		}catch(InterruptedException ex){
		}

		splashScreen.finish();

		// Now go to the home activity
		final Intent homeIntent = new Intent();
		homeIntent.setClass(homeContext, Home.class);
		splashScreen.startActivity(homeIntent);
	}
}
