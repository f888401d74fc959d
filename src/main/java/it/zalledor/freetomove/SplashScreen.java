/*
 * Shows the splash layout and starts a SplashScreenThread, passing this activity twice; each
 * screen press wakes any thread waiting on that thread object's monitor.
 */
package it.zalledor.freetomove;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;

import it.zalledor.freetomove.cocities.R;

/**
 * View responsible for the splash screen.
 */
public class SplashScreen extends Activity {	
	
	private Thread splashThread;
	
	private void prepare() {
	}
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash_screen);
		prepare();		
		splashThread = new SplashScreenThread(this, this);
		splashThread.start();
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// notifyAll needs this monitor to be held; only ACTION_DOWN triggers it, and every
			// touch is reported as handled.
			synchronized(splashThread){
				splashThread.notifyAll();
			}
		}
		return true;
	}
}
