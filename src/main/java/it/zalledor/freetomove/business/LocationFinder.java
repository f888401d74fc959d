/*
 * Starts updates from whichever of the GPS and network providers are enabled and arms a 10-second
 * timer. When the timer fires, LocationTimeoutTask stops both listeners and reports the freshest
 * last-known fix to the callback. The fields are package-private because that task reads the
 * manager, listeners, flags, timer and callback directly.
 */
package it.zalledor.freetomove.business;

import android.content.Context;
import android.location.LocationListener;
import android.location.LocationManager;
import android.util.Log;

import java.util.Timer;

public class LocationFinder {
	Timer timeoutTimer;
	LocationManager locationManager;	
	boolean gpsEnabled = false;
	boolean networkEnabled = false;	
	LocationCallback callback;
	LocationListener gpsListener = new GpsLocationListener(this);
	LocationListener networkListener = new NetworkLocationListener(this);
	
	/**
	 * This also cancels the shared timeout timer, so after it runs the timeout task no longer
	 * fires for either provider.
	 */
	public void stopGps(){
		if(timeoutTimer != null)
			timeoutTimer.cancel();
		if (locationManager != null) {
			locationManager.removeUpdates(gpsListener);
		}
	}
	
	/**
	 * Returns false without registering anything when neither provider is enabled. If the system
	 * service could not be obtained, the checks below throw and are logged, the flags never become
	 * true, and the result is false.
	 */
	public boolean start(Context context, LocationCallback callback) {				
		this.callback = callback;
		
		try {
			if(locationManager == null)
				locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		} catch (Exception ex) {
			Log.e(this.getClass().getName(), String.valueOf(ex.getMessage()));
		}

		try {
			gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
		} catch (Exception ex) {
			Log.e(this.getClass().getName(), String.valueOf(ex.getMessage()));
		}

		try {
			networkEnabled = locationManager
					.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
		} catch (Exception ex) {
			Log.e(this.getClass().getName(), String.valueOf(ex.getMessage()));
		} 

		if (!gpsEnabled && !networkEnabled) {
			return false;
		} else {
			if (gpsEnabled) {
				// A minimum time and distance of zero ask for every fix the provider delivers.
				locationManager.requestLocationUpdates(
						LocationManager.GPS_PROVIDER, 0, 0, gpsListener);
			}
			if (networkEnabled) {
				locationManager.requestLocationUpdates(
						LocationManager.NETWORK_PROVIDER, 0, 0,
						networkListener);
			}
			timeoutTimer = new Timer();
			timeoutTimer.schedule(new LocationTimeoutTask(this), 10000);
			return true;
		}
	}
	
	public void stopNetwork() {
		if(timeoutTimer != null)
			timeoutTimer.cancel();
		if (locationManager != null) {
			locationManager.removeUpdates(networkListener);
		}	
	}
}
