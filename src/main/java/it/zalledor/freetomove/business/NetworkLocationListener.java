package it.zalledor.freetomove.business;

/**
 * Reports the first network fix, as GpsLocationListener does for GPS: both providers and the
 * timeout are stopped first, so a search ends after one callback.
 */
class NetworkLocationListener extends GpsLocationListener {

	NetworkLocationListener(LocationFinder finder) {
		super(finder);
	}
}
