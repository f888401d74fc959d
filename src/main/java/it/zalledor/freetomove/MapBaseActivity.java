/*
 * Base for map screens. onCreate loads preferences and intent extras, finds the map view and calls
 * setupMap. setupMap adds a pushpin for the stored active region and the overlay each subclass
 * supplies, then frames the map around that pushpin and the center point. When extras are present,
 * center must be set before setupMap runs, because the framing box is built from it. onRestart
 * reloads preferences and runs setupMap again, and the options menu is handled by AppPreferences.
 */
package it.zalledor.freetomove;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapController;
import com.google.android.maps.MapView;
import com.google.android.maps.OverlayItem;

import it.zalledor.freetomove.cocities.R;

import java.util.List;

public abstract class MapBaseActivity extends MapActivity {

	
	protected HeaderBar headerBar = null;
	
	protected GeoPoint center = null;
	private MapView mapView;
	private MapController mapController;
	protected AppPreferences appPreferences;
	protected Bundle savedExtras;
	
	/**
	 * Zooms to fit the span, steps out one zoom level so the points are not on the edge, then
	 * animates to the middle of the box; e.g. latitudes 45000000 and 45100000 give a span of
	 * 100000 and a middle of 45050000.
	 */
	private void zoomToBox(int minLat, int minLon, int maxLat, int maxLon) {
		mapController.zoomToSpan(maxLat - minLat, maxLon - minLon);
		mapController.setZoom(mapView.getZoomLevel() - 1);
		GeoPoint middle = new GeoPoint((minLat + maxLat) / 2, (minLon + maxLon) / 2); 
		mapController.animateTo(middle);
	}
	
     /** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.show_on_map);
		
		appPreferences = new AppPreferences(this);
		savedExtras = getIntent().getExtras();
		
		mapView = (MapView) findViewById(R.id.show_on_map__mapview);
		mapController = mapView.getController();

		setupMap();
	}
	
	protected abstract CustomItemizedOverlay createOverlay(MapView mapView);
	
	protected void setupMap() {
		initRefreshBar();
		
		// Map type 1 selects satellite imagery; any other value shows the plain map.
		mapView.setSatellite(appPreferences.getMapType()==1);
		mapView.setBuiltInZoomControls(true);
		
		// Without intent extras no overlays are added and the map keeps its default view.
		if(savedExtras!=null) {
			List mapOverlays = mapView.getOverlays();

			// Draw a marker for the active position
			GeoPoint activePosi = null;
			if(appPreferences.getActiveRegion()!=null) {
				int lat = appPreferences.getActiveRegion().getLatitudeE6();
				int lon = appPreferences.getActiveRegion().getLongitudeE6();
			
				Drawable drawable = this.getResources().getDrawable(R.drawable.pushpin);
				CustomItemizedOverlay itemizedOverlay = new CustomItemizedOverlay(drawable, mapView);
		
				activePosi = new GeoPoint(lat, lon);
				OverlayItem overlayItem = new OverlayItem(activePosi, appPreferences.getActiveRegion().getName(), "");
				itemizedOverlay.addItem(overlayItem);
				mapOverlays.add(itemizedOverlay);
			}
			
			mapOverlays.add(createOverlay(mapView));

			// The box spans the active position and the center; with no active region both ends
			// are the center, so the span is zero.
			int minLat = Math.min(activePosi!=null?activePosi.getLatitudeE6():center.getLatitudeE6(), center.getLatitudeE6());
			int maxLat = Math.max(activePosi!=null?activePosi.getLatitudeE6():center.getLatitudeE6(), center.getLatitudeE6());
			int minLon = Math.min(activePosi!=null?activePosi.getLongitudeE6():center.getLongitudeE6(), center.getLongitudeE6());
			int maxLon = Math.max(activePosi!=null?activePosi.getLongitudeE6():center.getLongitudeE6(), center.getLongitudeE6());

			zoomToBox(minLat, minLon, maxLat, maxLon);
		}
	}
	
	public void initRefreshBar() {
		headerBar = new HeaderBar(this);
		headerBar.setCurrentPosition(appPreferences.getSelectedCity().getName());
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	    boolean result = super.onCreateOptionsMenu(menu);
	    appPreferences.addMenuItems(menu, 1, 31);
	    return result;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		appPreferences.handleMenuItem(item);
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	protected boolean isRouteDisplayed() {
		return false;
	}
	
	@Override
	protected void onRestart() {
		// Preferences are rebuilt here so that setupMap reads current settings rather than those
		// loaded in onCreate.
		appPreferences = new AppPreferences(this);
		setupMap();
		super.onRestart();
	}
}
