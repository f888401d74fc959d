/*
 * Reuses the trip list for a bookmarked request, hiding the add-to-bookmark button and setting
 * bookmarksEnabled to false after TripList's own setup has run. The date/time picker is opened
 * with source value 8 instead of TripList's 0. The menu adds entry 26 after the items from
 * TripList.
 */
package it.zalledor.freetomove.journeyplanning;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

public class TripBookmarkListDetails extends TripList {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);			
			headerBar.setButtonVisibility("ADD_TO_BOOKMARK", View.GONE);
			bookmarksEnabled = false;
		} catch (Exception ex) {
			// Any failure in the inherited setup or the header change is logged here rather than
			// ending creation.
			Log.e(getClass().getName(), String.valueOf(ex.getMessage()));
			ex.printStackTrace();
		}
	}

	@Override
	protected void openDateTimePicker() {
		Intent i = new Intent(this, JourneyPlannerDateTime.class);
		i.putExtra("JOURNEY_PLANNING_REQUEST_INFO", requestInfo);
		i.putExtra("JOURNEY_PLANNING_WHERE_ARE_YOU_FROM", 8);
		startActivity(i);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean result;
		
		result = super.onCreateOptionsMenu(menu);
		
		appPreferences.addMenuItems(menu, 26);
		
		return result;
	};

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		appPreferences.handleMenuItem(item);		
		return super.onOptionsItemSelected(item);
	}
}
