/*
 * Base list screen for the journey-planning activities. onCreate reads the request, the selected
 * trip and the request id from the launching intent's extras into protected fields that subclasses
 * use. The options menu adds items that reopen the trip list or start a new search, each carrying
 * the same request. Subclasses must call super.onCreate before touching these fields.
 */
package it.zalledor.freetomove.journeyplanning;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import it.zalledor.freetomove.AppPreferences;
import it.zalledor.freetomove.HeaderBar;
import it.zalledor.freetomove.business.journeyplanning.RequestInfo;
import it.zalledor.freetomove.business.journeyplanning.Trip;
import it.zalledor.freetomove.cocities.R;

public class JourneyPlanningActivity extends ListActivity {
	protected HeaderBar headerBar = null;
	protected AppPreferences appPreferences;
	protected String requestId = null;
	protected RequestInfo requestInfo;
	protected Trip selectedTrip;
	protected Bundle extras;
	
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	appPreferences = new AppPreferences(this);
    	// Launching requires extras: getExtras gives null when the intent has none, and the next
    	// line would then throw; a single missing key just leaves its field null.
    	extras = getIntent().getExtras();
    	requestInfo = extras.getParcelable("JOURNEY_PLANNING_REQUEST_INFO");
    	selectedTrip = extras.getParcelable("JOURNEY_PLANNING_SELECTED_TRIP");
    	requestId = extras.getString("REQUEST_ID");
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean result = super.onCreateOptionsMenu(menu);

        appPreferences.addMenuItems(menu, 1, 31);
        
        Intent tripList = new Intent(this, TripList.class);
        tripList.putExtra("JOURNEY_PLANNING_REQUEST_INFO", requestInfo);
    	// Item ids 22 and 21 double as their order values, so the new-search item (21) sorts
    	// before the trip-list item (22).
    	menu.add(0, 22, 22, 
    		R.string.menu_trip_list).setIntent(tripList).setIcon(R.drawable.ic_menu_trip_list);
    	
    	Intent startSearch = new Intent(this, JourneyPlannerLocation.class);
    	startSearch.putExtra("JOURNEY_PLANNING_REQUEST_INFO", requestInfo);
    	menu.add(0, 21, 21, 
    		R.string.menu_new_jp_search).setIntent(startSearch).setIcon(R.drawable.ic_menu_search);
    	
        return result;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
    	// appPreferences sees every item before the default handling, whose result is returned.
    	appPreferences.handleMenuItem(item);
        return super.onOptionsItemSelected(item);
    }

}
