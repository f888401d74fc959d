/*
 * Shows the turn-by-turn paths of one segment of the selected trip. The base onCreate loads the
 * request and the trip from the intent. This onCreate then sets the layout and reads the segment
 * index. It fills the header with that segment's icon, action and duration, and lists its paths
 * through TurnByTurnAdapter. When the city's JourneyPlanner section sets PathPoligon to true, a
 * map button wired to showOnMapListener is added to the header bar.
 */
package it.zalledor.freetomove.journeyplanning;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import it.zalledor.freetomove.HeaderBar;
import it.zalledor.freetomove.business.MenuButton;
import it.zalledor.freetomove.business.journeyplanning.Segment;
import it.zalledor.freetomove.cocities.R;

public class TurnByTurnIndication extends JourneyPlanningActivity {
	private TurnByTurnAdapter adapter;

	final View.OnClickListener showOnMapListener = new TurnByTurnClickListener(this);
	
	/**
	 * Index into selectedTrip's segments; setupSegmentList sets it before updateSegmentHeader and
	 * the adapter read it.
	 */
	int segmentIndex;
	
	/**
	 * Open the on map action
	 */
	final void openOnMap(int segmentIndex, int pathIndex) {
		// The map screen receives the request, the trip and the segment index under the same extra
		// keys this activity reads.
		Intent selectedLocationIntent = new Intent(this, ShowTurnByTurnOnMap.class);
		selectedLocationIntent.putExtra("JOURNEY_PLANNING_REQUEST_INFO", requestInfo);
		selectedLocationIntent.putExtra("JOURNEY_PLANNING_SELECTED_TRIP", selectedTrip);
		selectedLocationIntent.putExtra("JOURNEY_PLANNING_SELECTED_SEGMENT_INDEX", segmentIndex);
		startActivity(selectedLocationIntent);
	}
	
	/**
	 * Setup the segment list
	 */
	private void setupSegmentList() {
		// Bundle.getInt returns 0 when the key is absent, so a launch without an index shows the
		// first segment.
		segmentIndex = extras.getInt("JOURNEY_PLANNING_SELECTED_SEGMENT_INDEX");
		updateSegmentHeader();
		
		adapter = new TurnByTurnAdapter(this, this, R.layout.turn_by_turn_indication_item, 
				selectedTrip.getSegments().get(segmentIndex).getPaths());
		setListAdapter(adapter);
		
		if(appPreferences.getSelectedCity().findSectionByName("JourneyPlanner").findAttribute("PathPoligon") != null && 
				Boolean.parseBoolean(appPreferences.getSelectedCity().findSectionByName("JourneyPlanner").
					findAttribute("PathPoligon").getValue())){
			
			ListView lv = getListView();
			lv.setClickable(false);
			lv.setEnabled(true);
			
		}
	}
	
	/**
	 * Update the segment header
	 */
	private void updateSegmentHeader() {
		ImageView segmentIcon = (ImageView)findViewById(R.id.segmentIcon);
		String action = "";
		
		// Only the foot, car, bicycle and taxi codes set a verb and an icon; any other code leaves
		// action empty and the layout's icon in place.
		switch(selectedTrip.getSegments().get(segmentIndex).getType()) {
			
			case 4:
				action = getString(R.string.trip_details_item__action_drive);
			
				segmentIcon.setImageResource(R.drawable.segment_car);
				break;
			
			case 8:
				action = getString(R.string.trip_details_item__action_ride);
				
				segmentIcon.setImageResource(R.drawable.segment_bicycle);
				break;
				
			case 64:
				action = getString(R.string.trip_details_item__action_drive);
				segmentIcon.setImageResource(R.drawable.segment_taxi);
				break;
				
			case 1:
				action = getString(R.string.trip_details_item__action_walk);
				
				segmentIcon.setImageResource(R.drawable.segment_foot);
				break;
		}
		
		Segment nextSegment = null;
		if(segmentIndex + 1 < selectedTrip.getSegments().size())
			nextSegment = selectedTrip.getSegments().get(segmentIndex + 1);
		
		TextView dsc = (TextView)findViewById(R.id.turn_by_turn_indication__action_lbl);
		// Unlike the segment list, the verb format is filled directly with the next segment's
		// vehicle status, or with the destination name on the last segment; a next segment without
		// a vehicle leaves the label unchanged.
		if(nextSegment != null) {
			if(nextSegment.getVehicle() != null)
				dsc.setText(String.format(action, nextSegment.getVehicle().getStatus()));
		} else {
			dsc.setText(String.format(action, requestInfo.getDestination().getName()));
		}
		
		TextView dur = (TextView)findViewById(R.id.turn_by_turn_indication__duration_lbl);
		// Duration is divided by 60 as in the segment list, so 600 is shown as 10.
		dur.setText(String.format(getString(R.string.trip_details_item__duration),
				selectedTrip.getSegments().get(segmentIndex).getDuration() / 60));
	}
	
	/**
	 * Setup the Show On Map action button
	 */
	public void setupShowOnMapButton() {
		// A new HeaderBar is built on each call, and the map button is added only when PathPoligon
		// parses as true.
		headerBar = new HeaderBar(this);
		if(appPreferences.getSelectedCity().findSectionByName("JourneyPlanner").findAttribute("PathPoligon") != null && 
				Boolean.parseBoolean(appPreferences.getSelectedCity().findSectionByName("JourneyPlanner").
					findAttribute("PathPoligon").getValue())){		
			headerBar.addButton(new MenuButton(R.drawable.show_on_map,
				"SHOW_ON_MAP_TAG", true, showOnMapListener));
			
		}
	}

	/** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	
    	try {
	        super.onCreate(savedInstanceState);
	        // The layout must be set before setupSegmentList, because updateSegmentHeader looks up
	        // the header views in it.
	        setContentView(R.layout.turn_by_turn_indication);
	        
	        setupSegmentList();
	        
	        setupShowOnMapButton();
    	} catch (Exception ex) {
    		// Any failure, such as missing intent extras or an out-of-range segment index, is only
    		// logged, which leaves the screen partly set up.
    		if(ex.getMessage() != null)
    			Log.e(getClass().getName(), ex.getMessage());
		}
    }

}
