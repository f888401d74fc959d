/*
 * Map activity that shows the selected region's traffic messages, each as a pushpin for its type.
 * onCreate calls configureMap, which adds the header buttons and starts a ShowAllOnMapLoadTask
 * that gets this activity. showMessages redraws the overlays: a marker at the region center, then
 * one overlay per message, and then zooms to the box around them all. When the list is empty, the
 * map is hidden and the poi_map__container view is shown. onDestroy closes the task's progress and
 * cancels the task.
 */
package it.zalledor.freetomove.traffic;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.OverlayItem;

import it.zalledor.freetomove.BaseMapActivity;
import it.zalledor.freetomove.CustomItemizedOverlay;
import it.zalledor.freetomove.business.MenuButton;
import it.zalledor.freetomove.business.TrafficMessage;
import it.zalledor.freetomove.business.traffic.TrafficSearchTask;
import it.zalledor.freetomove.business.traffic.TrafficTypeResources;
import it.zalledor.freetomove.cocities.R;

import java.util.ArrayList;
import java.util.List;

public class ShowAllOnMap extends BaseMapActivity {
	
	/**
	 * Kept so that onDestroy can dismiss the progress and cancel the running load.
	 */
	private TrafficSearchTask loadTask = null;
	final View.OnClickListener refreshClickListener = new RefreshClickListener( this );
	final View.OnClickListener listClickListener = new ShowListClickListener( this );
	
	/**
	 * Each message gets its own overlay so it can use the pushpin drawable for its type. Each
	 * overlay holds exactly one item.
	 */
	private TrafficItemizedOverlay createOverlay( TrafficMessage message ){
		Drawable drawable = this.getResources().getDrawable( TrafficTypeResources.typeToPushpinRes(message.getType() ) );
		TrafficItemizedOverlay itemizedOverlay = new TrafficItemizedOverlay(drawable, mapView);
		GeoPoint point = new GeoPoint( message.getLatitudeE6(), message.getLongitudeE6() );
		TrafficMessageItem messageItem = new TrafficMessageItem( point, message );
		itemizedOverlay.addItem( messageItem );
		return itemizedOverlay;
	}
	
	void showMessages( ArrayList messages ){
		RelativeLayout searchInfo = (RelativeLayout) findViewById(R.id.poi_map__container);
		if (messages.size() > 0){
			mapView.setVisibility(View.VISIBLE);
			searchInfo.setVisibility(View.GONE);
			List mapOverlays = mapView.getOverlays();
			// The old overlays are cleared first so a reload does not stack markers from earlier
			// results.
			mapOverlays.clear();
			Drawable drawable = this.getResources().getDrawable( R.drawable.pushpin );
			CustomItemizedOverlay itemizedOverlay = new CustomItemizedOverlay( drawable, mapView );
			// Marks the map center with the active region's name.
			OverlayItem overlayItem = new OverlayItem(centerPoint, appPreferences.getActiveRegion().getName(), "");
			itemizedOverlay.addItem(overlayItem);
			mapOverlays.add(itemizedOverlay);
			// The bounding box starts at the center point, so the center always stays inside the
			// zoomed area. For example, with a center latitude of 45000000 and messages at
			// 45100000 and 44950000, the box spans 44950000 to 45100000.
			int minLatitude = centerPoint.getLatitudeE6();
			int maxLatitude = centerPoint.getLatitudeE6();
			int minLongitude = centerPoint.getLongitudeE6();
			int maxLongitude = centerPoint.getLongitudeE6();
			for ( final TrafficMessage message : (ArrayList<TrafficMessage>)messages ){
				// The type label is set before the overlay is built, so the item carries it.
				message.setLabel( getString(TrafficTypeResources.typeToLabelRes(message.getType())) );
				TrafficItemizedOverlay overlay = createOverlay( message );
				mapOverlays.add( overlay );
				minLatitude = Math.min( minLatitude, message.getLatitudeE6() );
				minLongitude = Math.min( minLongitude, message.getLongitudeE6() );
				maxLatitude = Math.max( maxLatitude, message.getLatitudeE6() );
				maxLongitude = Math.max( maxLongitude, message.getLongitudeE6() );
			}
			zoomToRegion(minLatitude, minLongitude, maxLatitude, maxLongitude);
		}
		else{
			mapView.setVisibility(View.GONE);
			searchInfo.setVisibility(View.VISIBLE);
		}
	}
	
	final void configureMap(){	
		// The map button is shown without a listener because this screen already is the map. The
		// list and refresh buttons get active listeners.
		headerBar.addButton( new MenuButton( R.drawable.show_on_map, "SHOW_ON_MAP_TAG", false, null) );
		headerBar.addButton( new MenuButton(R.drawable.view_list, "SHOW_ON_LIST_TAG", true, listClickListener) );
		headerBar.addButton( new MenuButton(R.drawable.refresh, "REFRESH_TAG", true, refreshClickListener) );
		headerBar.showProgressBar(View.GONE);
		loadTask = new ShowAllOnMapLoadTask( this, this, appPreferences );
    	loadTask.execute();
	}
	
	final void openTrafficList( ){
	   	try{
	   		Intent intent = new Intent(this, TrafficList.class);
		    startActivity(intent);
	   }
	   catch(Exception e){
		   Log.e(getClass().getName(), String.valueOf(e.getMessage()));
	   }
	}
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		this.configureMap();
    }
	
	@Override
	protected void onDestroy(){
		// Only a task started by configureMap exists to stop. Its progress is dismissed before
		// cancelling so it does not outlive the activity.
		if ( this.loadTask != null ){
			this.loadTask.dismissProgress();
			 this.loadTask.cancel(true);
		}
		super.onDestroy();
	}
}
