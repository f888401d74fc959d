/*
 * Runs once on the Timer's background thread, so the callback is invoked on that thread too. It
 * unregisters both listeners and hands the callback the newer of the GPS and network last-known
 * locations, or null when neither exists.
 */
package it.zalledor.freetomove.business;

import android.location.Location;
import android.location.LocationManager;

import java.util.TimerTask;

class LocationTimeoutTask extends TimerTask {
	final LocationFinder finder;
	
	LocationTimeoutTask(LocationFinder finder) {
		this.finder = finder;
	}
	
	@Override
	public void run() {
		Location gpsLocation = null;
		Location netLocation = null;

		finder.timeoutTimer.cancel();
		finder.locationManager.removeUpdates(finder.gpsListener);
		finder.locationManager.removeUpdates(finder.networkListener);

		if (finder.gpsEnabled) {
			gpsLocation = finder.locationManager
					.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		}

		if (finder.networkEnabled) {
			netLocation = finder.locationManager
					.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		}

		// A tie in fix time goes to the network location; for example, both at time 1000 selects
		// netLocation.
		if (gpsLocation != null && netLocation != null) {
			if (gpsLocation.getTime() > netLocation.getTime()) {
				finder.callback.onLocationFound(gpsLocation);
			} else {
				finder.callback.onLocationFound(netLocation);
			}
		} else if (gpsLocation != null) {
			finder.callback.onLocationFound(gpsLocation);
		} else if (netLocation != null) {
			finder.callback.onLocationFound(netLocation);
		} else {
			finder.callback.onLocationFound(null);
		}
	}
}
