/*
 * Builds the bookmarks home grid with one button for each bookmark category that the selected
 * city's configuration enables. Each button gets a listener that opens that category's bookmark
 * list. Buttons appear in a fixed order (stop points, parks, cams, trips), and disabled categories
 * are left out.
 */
package it.zalledor.freetomove;

import android.content.Context;
import android.view.View;

import it.zalledor.freetomove.cocities.R;

import java.util.ArrayList;

public class BookmarksHomeAdapter extends GridButtonAdapter {
	final BookmarksHome home;
	/**
	 * The four listeners only keep this adapter and read home when clicked, so creating them
	 * before home is assigned does no harm.
	 */
	final View.OnClickListener stopPointListener = new StopPointClickListener(this);
	final View.OnClickListener parkListener = new ParkClickListener(this);
	final View.OnClickListener camListener = new CamBookmarksClickListener(this);
	final View.OnClickListener tripListener = new TripClickListener(this);

	public BookmarksHomeAdapter(BookmarksHome home, Context context) {
		super(context);
		this.home = home;
		// This must follow the home assignment because buildItems reads home.appPreferences, and
		// items must exist before getCount runs.
		buildItems();
	}

	protected ArrayList buildItems() {
		// Each call replaces items with a fresh list and returns it; the constructor ignores the
		// returned value.
		items = new ArrayList();				
		// STOP POINTS
		boolean active =
			(home.appPreferences.getSelectedCity().findSectionByName("StopList") != null &&
				home.appPreferences.getSelectedCity().findSectionByName("StopList").findAttribute("Bookmarks") != null)
					? Boolean.parseBoolean(home.appPreferences.getSelectedCity().findSectionByName("StopList").findAttribute("Bookmarks").getValue()) : false;
		if (active) {
			items.add(new it.zalledor.freetomove.business.MenuButton(
					context.getString(R.string.bookmarks_home__stop_point), 
					R.drawable.home_stop_point, "STOP_POINTS_TAG", true, stopPointListener));
		}				
		// PARK
		active =
			(home.appPreferences.getSelectedCity().findSectionByName("ParkList") != null &&
				home.appPreferences.getSelectedCity().findSectionByName("ParkList").findAttribute("Bookmarks") != null)
					? Boolean.parseBoolean(home.appPreferences.getSelectedCity().findSectionByName("ParkList").findAttribute("Bookmarks").getValue()) : false;			
		if (active) {
			items.add(new it.zalledor.freetomove.business.MenuButton(
					context.getString(R.string.bookmarks_home__park), 
					R.drawable.home_park, "PARKS_TAG", true, parkListener));
		}	
		// CAM
		active =
			(home.appPreferences.getSelectedCity().findSectionByName("CamList") != null &&
				home.appPreferences.getSelectedCity().findSectionByName("CamList").findAttribute("Bookmarks") != null)
					? Boolean.parseBoolean(home.appPreferences.getSelectedCity().findSectionByName("CamList").findAttribute("Bookmarks").getValue()) : false;
		if (active) {
			items.add(new it.zalledor.freetomove.business.MenuButton(
					context.getString(R.string.bookmarks_home__cam), 
					R.drawable.home_cam, "CAM_TAG", true, camListener));
		}	
		// TRIP
		active =
			(home.appPreferences.getSelectedCity().findSectionByName("JourneyPlanner") != null &&
				home.appPreferences.getSelectedCity().findSectionByName("JourneyPlanner").findAttribute("Bookmarks") != null)
					? Boolean.parseBoolean(home.appPreferences.getSelectedCity().findSectionByName("JourneyPlanner").findAttribute("Bookmarks").getValue()) : false;
		if (active) {
			items.add(new it.zalledor.freetomove.business.MenuButton(
					context.getString(R.string.bookmarks_home__trip), 
					R.drawable.home_journey_planning, "JOURNEY_PLANNING_TAG", true, tripListener));
		}		
		return items;
	}  
}
