package it.zalledor.freetomove;

import android.os.Bundle;

import it.zalledor.freetomove.business.journeyplanning.RequestInfo;

/**
 * View responsible for the maps page.
 */
public abstract class ShowOnMap extends MapBaseActivity implements
		PoiActionCallback {

	public String[] directionOptions;
	protected RequestInfo requestInfo;

	/**
	 * Never assigned in this class. A subclass must set it before showPoiOptionsDialog or
	 * showAddBookmarkDialog is called.
	 */
	protected PoiDialogHelper mapHelper;

	// Property to handle events from map
	protected boolean routeDisplayed = false;

	/**
	 * Sets up the map.
	 */
	@Override
	protected void setupMap() {
		super.setupMap();
	}

	/**
	 * Forwards the point data to the map helper.
	 */
	public void showPoiOptionsDialog(String poiId, String poiTitle, double poiLatitude, double poiLongitude) {
		// No marker is drawn here; the point is only passed to the options dialog.
		mapHelper.showPoiOptionsDialog(poiId, poiTitle, poiLatitude, poiLongitude);
	}

	public void showAddBookmarkDialog(String poiId, String poiTitle, int poiType, double poiLatitude, double poiLongitude) {
		// Passes poiType on to the bookmark dialog.
		mapHelper.showAddBookmarkDialog(poiId, poiTitle, poiType, poiLatitude, poiLongitude);
	}	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
