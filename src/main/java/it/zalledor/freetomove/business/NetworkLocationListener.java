package it.zalledor.freetomove.business;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

/**
 * Reports the first network fix. Both providers and the timeout are stopped first, so a search ends
 * after one callback.
 */
class NetworkLocationListener implements LocationListener {
	final LocationFinder finder;
	
	NetworkLocationListener(LocationFinder finder) {
		this.finder = finder;
	}

	@Override
	public void onLocationChanged(Location location) {
		finder.stopGps();
		finder.stopNetwork();
		finder.callback.onLocationFound(location);
	}

	@Override
	public void onProviderDisabled(String provider) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}
}
