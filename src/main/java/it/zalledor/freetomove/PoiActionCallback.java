package it.zalledor.freetomove;

/**
 * Receives the chosen option for a POI. selectedItem is the index in the options string array.
 */
public interface PoiActionCallback {
	
	/**
	 * Interface method to intercept the user selection.
	 * 
	 * @param poiTitle
	 * @param poiLatitude
	 * @param poiLongitude
	 * @param selectedItem
	 */
	public void onPoiSelected(String poiTitle, double poiLatitude, double poiLongitude, int selectedItem);

}
