/*
 * Shows a chosen trip on a map and steps through it one turn at a time. initViews reads the trip,
 * the request and the starting segment index from intent extras. refreshMap then draws every
 * segment's polyline as blue line overlays and adds one marker: a pushpin at the start of the
 * current segment, or an arrival flag at the last point of the final segment. previousTurn and
 * nextTurn change segmentIndex and pointIndex and redraw. Polyline points are "longitude,latitude"
 * pairs separated by "|".
 */
package it.zalledor.freetomove.journeyplanning;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapController;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;
import com.google.android.maps.OverlayItem;

import it.zalledor.freetomove.AppPreferences;
import it.zalledor.freetomove.CustomItemizedOverlay;
import it.zalledor.freetomove.business.journeyplanning.PathPoligon;
import it.zalledor.freetomove.business.journeyplanning.RequestInfo;
import it.zalledor.freetomove.business.journeyplanning.Segment;
import it.zalledor.freetomove.business.journeyplanning.Trip;
import it.zalledor.freetomove.cocities.R;
import it.zalledor.freetomove.overlay.RouteOverlay;

import java.text.DateFormat;
import java.util.List;

public class ShowTurnByTurnOnMap extends MapActivity 
{
	private MapView mapView;
    private MapController mapController;
    private Bundle extras;
    private RequestInfo requestInfo;
    private Trip trip;
    private int segmentIndex;
    /**
     * Only ever 0 (start of the current segment) or the index of the final point of the last
     * segment, which is set by nextTurn.
     */
    private int pointIndex;
    private Button nextTurnButton;
    private Button prevTurnButton;
    protected AppPreferences appPreferences;
    
    /**
     * Bounding box in microdegrees, seeded with the origin in initViews and only widened by
     * refreshMap, never reset between refreshes.
     */
    private int minLatitudeE6 = 0;
    private int maxLatitudeE6 = 0;
	private int minLongitudeE6 = 0;
    private int maxLongitudeE6 = 0;

	/**
	 * Builds a one-item pushpin overlay whose popup uses the given title and info.
	 */
	private CustomItemizedOverlay createStartOverlay(GeoPoint startLocation, String title, String info, MapView mapView)
	{
		Drawable drawable = this.getResources().getDrawable(R.drawable.pushpin);
		CustomItemizedOverlay itemizedOverlay = new CustomItemizedOverlay(drawable, mapView);
		OverlayItem overlayItem = new OverlayItem(startLocation, title, info);
		itemizedOverlay.addItem(overlayItem);
		return itemizedOverlay;
	}
	
	/**
	 * Same as createStartOverlay, but with the arrival flag icon.
	 */
	private CustomItemizedOverlay createArriveOverlay(GeoPoint arriveLocation, String title, String info, MapView mapView)
	{
		Drawable d = this.getResources().getDrawable(R.drawable.arrive_flag);
		CustomItemizedOverlay po = new CustomItemizedOverlay(d,mapView);
		OverlayItem oi = new OverlayItem(arriveLocation, title, info);
        po.addItem(oi);
        return po;
	}

    
	/**
	 * Creates appPreferences before refreshMap reads the map type from it. The trip and request
	 * extras must be present.
	 */
	private void initViews()
    {    		
    	//bind everything to layout
		appPreferences = new AppPreferences(this);
		prevTurnButton = (Button) findViewById(R.id.show_turn_by_turn_on_map_prev_turn);
		prevTurnButton.setOnClickListener(new PreviousTurnClickListener(this));
		nextTurnButton = (Button) findViewById(R.id.show_turn_by_turn_on_map_next_turn);
		nextTurnButton.setOnClickListener(new NextTurnClickListener(this));
		
		extras = getIntent().getExtras();
		trip = extras.getParcelable("JOURNEY_PLANNING_SELECTED_TRIP");
		requestInfo = extras.getParcelable("JOURNEY_PLANNING_REQUEST_INFO");
		segmentIndex = extras.getInt("JOURNEY_PLANNING_SELECTED_SEGMENT_INDEX");
		pointIndex = 0;
		
		minLatitudeE6 = (int)(requestInfo.getOrigin().getLatitude()*1E6);
		maxLatitudeE6 = (int)(requestInfo.getOrigin().getLatitude()*1E6);
		minLongitudeE6 = (int)(requestInfo.getOrigin().getLongitude()*1E6);
		maxLongitudeE6 = (int)(requestInfo.getOrigin().getLongitude()*1E6);
    }
	
	/**
	 * From the arrival point it returns to the start of the same segment; from a segment start it
	 * moves to the previous segment's start. For example, with 3 segments: arrival → segment 2
	 * start → segment 1 start → segment 0 start, which then stays put. With a single segment, the
	 * arrival point goes back to its start.
	 */
	final void previousTurn()
	{
		if (segmentIndex>0 && pointIndex!=0)
			pointIndex = 0;
		else if (segmentIndex>0)
		{
			segmentIndex--;
			pointIndex = 0;
		}
		else if ((trip.getSegments().size() == 1))
			pointIndex = 0;
		
		refreshMap();
	}
	
	/**
	 * For example, with 3 segments: segment 0 → 1 → 2 start → the arrival at the last point of
	 * segment 2 (index 4 for 5 points); after that it does not change. The last segment's polyline
	 * must be non-null.
	 */
	final void nextTurn()
	{
		if (segmentIndex<(trip.getSegments().size()-1))
		{	
			segmentIndex++;
			pointIndex = 0;
		}
		else if (segmentIndex==(trip.getSegments().size()-1) && pointIndex == 0)
			pointIndex = trip.getSegments().get(segmentIndex).getPolyline().getPoints().split("\\|").length-1;
		
		refreshMap();
	}
	
    /**
     * Rebuilds all overlays from scratch on each call. Satellite view is on only when the map type
     * is 1. Every consecutive point pair becomes one RouteOverlay in opaque blue (#AARRGGBB).
     */
    public void refreshMap() 
    {
		mapView = (MapView) findViewById(R.id.show_turn_by_turn_on_map__mapview);  
		mapView.getOverlays().clear();
		List<Overlay> mapOverlays = mapView.getOverlays();
		mapController = mapView.getController();
		mapView.setSatellite(appPreferences.getMapType() == 1);
        mapView.setBuiltInZoomControls(true);
        
        //display only start and end markers
        for (int segmentIdx=0; segmentIdx<trip.getSegments().size(); segmentIdx++)
        {
        	Segment s = trip.getSegments().get(segmentIdx);
        	if (s.getPolyline() != null) 
        	{
        		PathPoligon pp = s.getPolyline();
        		if (pp != null)
	        	{	
	        		String[] points = pp.getPoints().split("\\|");
	        		for (int i = 1; i < points.length; i++) 
	        		{
	        			String[] point1 = points[i-1].split(",");
	        			String[] point2 = points[i].split(",");
	
	        			// The second number is the latitude. For example, "7.6869,45.0703" gives
	        			// GeoPoint(45070300, 7686900).
	        			GeoPoint gp1 = new GeoPoint((int)(Double.parseDouble(point1[1])*1E6), (int)(Double.parseDouble(point1[0])*1E6));
	        			GeoPoint gp2 = new GeoPoint((int)(Double.parseDouble(point2[1])*1E6), (int)(Double.parseDouble(point2[0])*1E6));
	
	        			GeoPoint startGP = gp1;
	        			GeoPoint endGP = gp2;
	        			mapOverlays.add(new RouteOverlay(startGP, endGP, Color.parseColor("#FF0000FF")));
	        			// The marker goes on the first point of the current segment, since
	        			// pointIndex is 0 there.
	        			if (this.segmentIndex == segmentIdx && pointIndex == i-1) //solo start marker
	        			{
	        				// Title
	        				String title;
	        				
	        				// Snippet
	        				String snippet = "";
	        				// For segment types 32, 16 and 2 the popup comes from the segment's
	        				// vehicle. A description that is empty or the literal "null" is left
	        				// out.
	        				if (s.getType()==32 || s.getType()==16 || s.getType()==2)
	        				{
	        					title = String.format(getString(R.string.show_turn_by_turn_on_map__action_vehicle_title),s.getVehicle().getType(),s.getVehicle().getLabel());
	        					snippet += String.format(getString(R.string.show_turn_by_turn_on_map__action_vehicle_snippet_from),s.getVehicle().getStatus());
        						if (s.getVehicle().getDescription()!=null && !s.getVehicle().getDescription().equals("") && !s.getVehicle().getDescription().equals("null"))
            					{
                					snippet += "\n";
            						snippet += String.format(getString(R.string.show_turn_by_turn_on_map__action_vehicle_snippet_direction),s.getVehicle().getDescription());
            					}
        						snippet += "\n";
            					snippet += String.format(getString(R.string.show_turn_by_turn_on_map__action_vehicle_snippet_departure),DateFormat.getTimeInstance(DateFormat.SHORT).format(s.getVehicle().getStartTime()));
            					snippet += "\n";
            					snippet += String.format(getString(R.string.show_turn_by_turn_on_map__action_vehicle_snippet_get_off),s.getVehicle().getCode());
            					snippet += "\n";
            					snippet += String.format(getString(R.string.show_turn_by_turn_on_map__action_vehicle_snippet_arrive),DateFormat.getTimeInstance(DateFormat.SHORT).format(s.getVehicle().getEndTime()));
	        				}
	        				else
	        				{
	        					//title
	        					Segment next = null;
	        					String message="";
	        					if(segmentIdx+1 < trip.getSegments().size())
	        						next = trip.getSegments().get(segmentIdx+1);
	
	        					// For other types, the title template is filled with the next
	        					// segment's vehicle status, or with the destination name on the
	        					// last segment. The title is empty when the next segment has no
	        					// vehicle or the type has no template.
	        					switch(trip.getSegments().get(segmentIdx).getType())
	        					{
	        						case 1 : message = getString(R.string.show_turn_by_turn_on_map__action_walk); break;
	        						case 4 : message = getString(R.string.show_turn_by_turn_on_map__action_drive); break;
	        						case 8 : message = getString(R.string.show_turn_by_turn_on_map__action_ride); break;
	        						case 64 : message = getString(R.string.show_turn_by_turn_on_map__action_drive); break;
	        					}
	        					if (next != null && next.getVehicle() != null)
	        						title = String.format(message,next.getVehicle().getStatus());
	        					else if (next == null)
	        						title = String.format(message,requestInfo.getDestination().getName());
	        					else
	        						title = "";
	        					// Duration is divided by 60, e.g. 600 gives 10.
	        					snippet = String.format(getString(R.string.show_turn_by_turn_on_map__duration), s.getDuration()/60);
	        				}
	        				mapOverlays.add(this.createStartOverlay(startGP, title, snippet, this.mapView));
	        				// Each marker both zooms to level 18 and centres the map on itself.
	        				mapController.setZoom(18);
	        				mapController.animateTo(startGP);
	        			}
	        			else if (this.segmentIndex == segmentIdx && segmentIdx == trip.getSegments().size()-1 && i == points.length-1 && i == this.pointIndex)
	        			{
	        				mapOverlays.add(this.createArriveOverlay(endGP, requestInfo.getDestination().getName(), String.format(getString(R.string.show_turn_by_turn_on_map__arrive_at),DateFormat.getTimeInstance(DateFormat.SHORT).format(trip.getEndTime())),this.mapView));          						
        					mapController.setZoom(18);
	    					mapController.animateTo(endGP);
	        			}
	        			// Only gp1 of each pair widens the box.
	        			minLatitudeE6 = Math.min(minLatitudeE6, gp1.getLatitudeE6());
	        			maxLatitudeE6 = Math.max(maxLatitudeE6, gp1.getLatitudeE6());
	        			minLongitudeE6 = Math.min(minLongitudeE6, gp1.getLongitudeE6());
	        			maxLongitudeE6 = Math.max(maxLongitudeE6, gp1.getLongitudeE6());
	        		}
	        	}
        	}
        } 
    }

	/**
	 * MapActivity requires this override; it returns false here.
	 */
	@Override
	protected boolean isRouteDisplayed() {
		return false;
	}
	
	/**
	 * Any exception during setup, such as a missing extra, is logged and the activity stays open.
	 */
	@Override
    public void onCreate(Bundle savedInstanceState) 
	{
    	try
    	{
    		super.onCreate(savedInstanceState);
    		setContentView(R.layout.show_turn_by_turn_on_map);
    
    		initViews();
    		refreshMap();
    	}
    	catch (Exception ex)
    	{
    		Log.e(getClass().getName(), String.valueOf(ex.getMessage()));
    	}
    }
    
    @Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{    	
    	boolean result = super.onCreateOptionsMenu(menu);
    	
    	// The two added items start their intents through the framework when selected and not
    	// otherwise handled.
    	appPreferences.addMenuItems(menu,1, 31);
		
        // Both menu intents carry the current request. The new-search intent has no
        // WHERE_ARE_YOU_FROM extra, so JourneyPlannerLocation treats launchedFrom as 0.
        Intent i = new Intent(this,TripList.class);
        i.putExtra("JOURNEY_PLANNING_REQUEST_INFO", requestInfo);
        menu.add(0,22, 22, R.string.menu_trip_list).setIntent(i).setIcon(R.drawable.ic_menu_trip_list);
        
        i = new Intent(this,JourneyPlannerLocation.class);
        i.putExtra("JOURNEY_PLANNING_REQUEST_INFO", requestInfo);
        menu.add(0,21, 21, R.string.menu_new_jp_search).setIntent(i).setIcon(R.drawable.ic_menu_search);
        		
		return result;
	}
    
    @Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		appPreferences.handleMenuItem(item);		
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onRestart()
	{
		// Re-applies the map type when coming back, in case it changed while the screen was
		// stopped; mapView is null until refreshMap has run.
		if (mapView != null)
		{
			mapView.setSatellite(appPreferences.getMapType() == 1);
		}
		
		super.onRestart();
	}
}
