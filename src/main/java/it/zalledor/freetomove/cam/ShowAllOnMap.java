/*
 * Map screen showing all cams of the selected city around a center marker for the active region.
 * configureMap adds the header buttons and starts a ShowAllOnMapLoadTask, whose callback passes
 * the loaded cams to addCamOverlays. That method replaces every overlay and zooms to a box
 * spanning the center and all cams. The refresh button reruns configureMap, and the list button
 * opens the cam list.
 */
package it.zalledor.freetomove.cam;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.Overlay;
import com.google.android.maps.OverlayItem;

import it.zalledor.freetomove.BaseMapActivity;
import it.zalledor.freetomove.CustomItemizedOverlay;
import it.zalledor.freetomove.business.MenuButton;
import it.zalledor.freetomove.business.cam.Cam;
import it.zalledor.freetomove.business.cam.CamListTask;
import it.zalledor.freetomove.cocities.R;

import java.util.ArrayList;
import java.util.List;

public class ShowAllOnMap extends BaseMapActivity {

	private CamListTask loader = null;
	
	final View.OnClickListener listListener = new ShowAllOnMapListListener(this);
	
	final View.OnClickListener refreshListener = new ShowAllOnMapRefreshListener(this);
	

	/**
	 * Each cam gets its own single-item overlay with the cam pushpin, and the item keeps the cam
	 * so it can be read back.
	 */
	private CamItemizedOverlay createOverlay(Cam cam) {
		Drawable defaultMarker = this.getResources().getDrawable(R.drawable.cam_pushpin);
		CamItemizedOverlay overlay = new CamItemizedOverlay(defaultMarker, mapView);

		GeoPoint point = new GeoPoint(cam.getLatitudeE6(), cam.getLongitudeE6());
		CamOverlayItem overlayItem = new CamOverlayItem(point, cam, getString(R.string.cam_map__balloon_snippet));

		overlay.addItem(overlayItem);
		return overlay;
	}
	
	void addCamOverlays(ArrayList cams) {
		List<Overlay> mapOverlays = mapView.getOverlays();
		// Clearing first means a refresh replaces the earlier markers instead of stacking new ones
		// on top.
		mapOverlays.clear();
		
		//Center
		Drawable personMarker = this.getResources().getDrawable(R.drawable.pushpin);
		CustomItemizedOverlay personOverlay = new CustomItemizedOverlay(personMarker, mapView);
		OverlayItem person = new OverlayItem(centerPoint, appPreferences.getActiveRegion().getName(), "");
		personOverlay.addItem(person);
		mapOverlays.add(personOverlay);

		// The box starts as the single center point and grows with each cam: the top pair holds
		// the minimum latitude and longitude in microdegrees, the bottom pair the maximum. For
		// example, a center at (45000000, 7600000) and one cam at (45100000, 7500000) give top
		// (45000000, 7500000) and bottom (45100000, 7600000). With no cams, the box stays the
		// center point.
		int topLat = centerPoint.getLatitudeE6();
		int topLon = centerPoint.getLongitudeE6();
		int bottomLat = centerPoint.getLatitudeE6();
		int bottomLon = centerPoint.getLongitudeE6();
		// The unchecked cast expects the loader to deliver Cam objects; any other element type
		// throws ClassCastException here.
		for (Cam c : (ArrayList<Cam>)cams) {
			mapOverlays.add(createOverlay(c));
			
			topLat = Math.min(topLat, c.getLatitudeE6());
			topLon = Math.min(topLon, c.getLongitudeE6());
			bottomLat = Math.max(bottomLat, c.getLatitudeE6());
			bottomLon = Math.max(bottomLon, c.getLongitudeE6());
		}

		zoomToRegion(topLat, topLon, bottomLat, bottomLon);
		
	}

	final void configureMap() {
		headerBar.addButton(new MenuButton(R.drawable.show_on_map, 
				"SHOW_ON_MAP_TAG", false, null));
		headerBar.addButton(new MenuButton(R.drawable.view_list, 
				"SHOW_ON_LIST_TAG", true, listListener));
		headerBar.addButton(new MenuButton(R.drawable.refresh, 
				"REFRESH_TAG", true, this.refreshListener));
		headerBar.showProgressBar(View.GONE);
		
		// The loader is kept in a field so onDestroy can dismiss its progress and cancel it.
		loader = new ShowAllOnMapLoadTask(this, this, appPreferences);
		loader.execute();
	}
	
	final void openList() {
		try{   
			Intent j = new Intent(this, CamList.class);
			startActivity(j);
		}catch (Exception e) {
			Log.e(this.getClass().getName(),String.valueOf(e.getMessage()));
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		configureMap();
	}
	
	@Override
	protected void onDestroy() {
		if (loader != null) {
			loader.dismissProgress();
			loader.cancel(true);
		}
		super.onDestroy();
	}
}
