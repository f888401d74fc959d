/*
 * Receives the result of a location lookup, which may be null.
 */
package it.zalledor.freetomove.business;

import android.location.Location;

public abstract class LocationCallback {
	public abstract void onLocationFound(Location location);
}
