/*
 * Map activity that shows the active region's VMS entries. onCreate fills the header bar and
 * starts a VmsMapLoadTask. When the load ends, the task calls plotVms, which replaces every
 * overlay with a centre pin plus one pushpin overlay per entry, then zooms to the box around them
 * all. OpenListClickListener and RefreshMapClickListener send header taps to openList and loadVms.
 */
package it.zalledor.freetomove.vms;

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
import it.zalledor.freetomove.business.vms.Vms;
import it.zalledor.freetomove.business.vms.VmsListTask;
import it.zalledor.freetomove.cocities.R;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

public class VmsMap extends BaseMapActivity {
	private VmsListTask loadTask = null;

	final View.OnClickListener showListListener = new OpenListClickListener(this);
	final View.OnClickListener refreshListener = new RefreshMapClickListener(this);
	
	/**
	 * Each entry gets its own single-item overlay, so a map with three entries carries four
	 * overlays once the centre pin is counted.
	 */
	private VmsItemizedOverlay createVmsOverlay(final Vms item) {
		final Drawable drawable = this.getResources().getDrawable(R.drawable.vms_pushpin);
		VmsItemizedOverlay overlay = new VmsItemizedOverlay(drawable, mapView);				
		// GeoPoint takes microdegrees, meaning degrees times one million; for example, 45.07
		// degrees becomes 45070000.
		GeoPoint point = new GeoPoint(item.getLatitudeE6(), item.getLongitudeE6());
		overlay.addItem(new VmsOverlayItem(point, item));			
		return overlay;
	}
	
	void plotVms(final ArrayList vmsList) {
		final List<Overlay> mapOverlays = mapView.getOverlays();
		// Clearing first makes a refresh replace the old pins instead of stacking a second set on
		// top.
		mapOverlays.clear();

		// The bounds start at the centre point, so the zoom box always contains it. With an empty
		// list the box shrinks to that single point.
		int minLat = centerPoint.getLatitudeE6();
		int maxLat = centerPoint.getLatitudeE6();
		int minLon = centerPoint.getLongitudeE6();
		int maxLon = centerPoint.getLongitudeE6();

		// center
		final Drawable drawable = this.getResources().getDrawable(R.drawable.pushpin); 
		final CustomItemizedOverlay itemizedOverlay = new CustomItemizedOverlay(drawable, mapView);
		// The centre pin is titled with the active region's name and has an empty snippet.
		itemizedOverlay.addItem(new OverlayItem(centerPoint, appPreferences.getActiveRegion().getName(), ""));
		mapOverlays.add(itemizedOverlay);


		// vms
		for (ListIterator iter = vmsList.listIterator(); iter.hasNext(); ) {
			final Vms vms = (Vms)iter.next();
			mapOverlays.add(createVmsOverlay(vms));

			// Example: with the centre at latitude 45000000 and entries at 44900000 and 45200000,
			// minLat ends at 44900000 and maxLat at 45200000.
			minLat = Math.min(minLat, vms.getLatitudeE6());
			minLon = Math.min(minLon, vms.getLongitudeE6());
			maxLat = Math.max(maxLat, vms.getLatitudeE6());
			maxLon = Math.max(maxLon, vms.getLongitudeE6());
		}		

		// The box is passed as minimum latitude, minimum longitude, maximum latitude, maximum
		// longitude.
		this.zoomToRegion(minLat, minLon, maxLat, maxLon);
	}

	private void configureMap() {
		headerBar.setCurrentPosition(String.format("%s", appPreferences.getSelectedCity().getName()));
		headerBar.setCurrentStep(appPreferences.getActiveRegion().getName());
		// The map button has false and no listener because this activity is already the map; the
		// list and refresh buttons carry the listeners.
		headerBar.addButton(new MenuButton(R.drawable.show_on_map, "SHOW_ON_MAP_TAG", false, null));
		headerBar.addButton(new MenuButton(R.drawable.view_list,   "SHOW_ON_LIST_TAG", true, this.showListListener));
		headerBar.addButton(new MenuButton(R.drawable.refresh,   "REFRESH_TAG", true, this.refreshListener));
		headerBar.showProgressBar(View.GONE);
	}

	final void loadVms() {
		// loadTask is overwritten by each call, so onDestroy reaches only the most recent task.
		this.loadTask  = new VmsMapLoadTask(this, this, appPreferences);
		this.loadTask.execute();
	}

	final void openList() {
		try
		{
			Intent intent = new Intent(this, VmsList.class);
			startActivity(intent);	
		}
		catch(Exception e)
		{
			Log.e(this.getClass().getName(), String.valueOf(e.getMessage()));
		}
	}	

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		configureMap();
		loadVms();
	}

	@Override
	protected void onDestroy() {
		// dismissProgress runs before cancel(true), so the task's progress display is closed
		// before the activity goes away.
		if (loadTask != null) {
			loadTask.dismissProgress();
			loadTask.cancel(true);
		}
		super.onDestroy();
	}
}
