// A plain stand-in for Google Maps API v1 (MapActivity), so the app's code runs under Robolectric.
// No tiles are drawn.
package com.google.android.maps;

import android.app.Activity;

/**
 * An activity that holds a MapView.
 */
public abstract class MapActivity extends Activity {

	/**
	 * Whether the screen shows a route.
	 */
	protected abstract boolean isRouteDisplayed();
}
