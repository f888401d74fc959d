/*
 * Builds the home-screen grid menu from the selected city's configuration. Each button is added
 * only when at least one of its named sections exists, and the order of the adds sets the grid
 * order. Every button gets a localized label, an icon, a tag, an enabled flag and a listener that
 * forwards to a Home method. The list goes into the inherited items field and is also returned.
 * The two position buttons start disabled with greyed icons; RefreshMyPositionTask finds them by
 * tag and enables them after a location fix.
 */
package it.zalledor.freetomove;

import android.content.Context;
import android.view.View;

import it.zalledor.freetomove.business.MenuButton;
import it.zalledor.freetomove.cocities.R;

import java.util.ArrayList;

public class HomeMenuBuilder extends GridButtonAdapter {

	final Home home;
	/**
	 * Field initializers run after super(context) and before the constructor body, so these
	 * listeners exist before buildMenuItems runs, while home is still null. That is harmless,
	 * because each listener reads builder.home only when clicked.
	 */
	final View.OnClickListener aroundMeListener = new AroundMeClickListener(this);
	final View.OnClickListener parksListener = new ParksClickListener(this);
	final View.OnClickListener stopPointsListener = new StopPointsClickListener(this);
	final View.OnClickListener trafficListener = new TrafficClickListener(this);
	final View.OnClickListener myPositionListener = new MyPositionClickListener(this);
	final View.OnClickListener bookmarksListener = new BookmarksClickListener(this);
	final View.OnClickListener journeyPlannerListener = new JourneyPlannerClickListener(this);
	final View.OnClickListener vmsListener = new VmsClickListener(this);
	final View.OnClickListener camListener = new CamClickListener(this);
	final View.OnClickListener scanQrCodeListener = new ScanQrCodeClickListener(this);
	final View.OnClickListener trainStationListener = new TrainStationClickListener(this);
	final View.OnClickListener questionnaireListener = new QuestionnaireClickListener(this);
	
	/**
	 * buildMenuItems runs in the constructor, so home.appPreferences must already have a selected
	 * city; a null selection throws here.
	 */
	public HomeMenuBuilder(Home home, Context context) {
		super(context);
		this.home = home;
		// home must be assigned before this call, since every check below reads
		// home.appPreferences; swapping the two lines would throw.
		buildMenuItems();
	}
	
	/**
	 * Buids the menu items with localized labels and icons.
	 * 
	 * @return the List of menu items.
	 */
	protected ArrayList buildMenuItems() {

		// A new list replaces any earlier items, so a second call rebuilds the menu instead of
		// appending duplicates.
		items = new ArrayList();

		/********************************* Parks, Bookmarks, ... **********************************/
		// my position
		
		if (home.appPreferences.getSelectedCity().findSectionByName("StopList") != null || home.appPreferences.getSelectedCity().findSectionByName("ParkList") != null || home.appPreferences.getSelectedCity().findSectionByName("TrafficSearch") != null || home.appPreferences.getSelectedCity().findSectionByName("JourneyPlanner") != null || home.appPreferences.getSelectedCity().findSectionByName("VmsList") != null || (home.appPreferences.getSelectedCity().findSectionByName("CamList") != null) || (home.appPreferences.getSelectedCity().findSectionByName("TrainStationList") != null)) {
			
			// Shown when any of seven sections exists: StopList, ParkList, TrafficSearch,
			// JourneyPlanner, VmsList, CamList or TrainStationList. It starts disabled with the
			// disabled icon.
			items.add(new MenuButton(context.getString(R.string.home__current_position), R.drawable.home_my_position_disabled, "MY_POSITION_TAG", false, myPositionListener));
			
		}
		
		// around me
		//Click of menu item/Around me
		if (home.appPreferences.getSelectedCity().findSectionByName("StopList") != null || home.appPreferences.getSelectedCity().findSectionByName("ParkList") != null || home.appPreferences.getSelectedCity().findSectionByName("TrafficSearch") != null || home.appPreferences.getSelectedCity().findSectionByName("VmsList") != null || (home.appPreferences.getSelectedCity().findSectionByName("CamList") != null) || (home.appPreferences.getSelectedCity().findSectionByName("TrainStationList") != null)) {
			
			// Uses the same section set minus JourneyPlanner, so a city configured with only
			// JourneyPlanner gets My position but no Around me.
			items.add(new MenuButton(context.getString(R.string.home__around_me), R.drawable.home_around_me_disabled, "AROUND_ME_TAG", false, aroundMeListener));
			
		}
		
		// journey planning
		//Click of menu item/Journey planning
		if (home.appPreferences.getSelectedCity().findSectionByName("JourneyPlanner") != null) {
			
			// This button and the ones below start enabled with their normal icons, since they do
			// not wait for a location fix.
			items.add(new MenuButton(context.getString(R.string.home__journey_planner), R.drawable.home_journey_planning, "JOURNEY_PLANNING_TAG", true, journeyPlannerListener));
			
		}
		
		// stop points
		//Click of menu item/Stop points
		if (home.appPreferences.getSelectedCity().findSectionByName("StopList") != null || home.appPreferences.getSelectedCity().findSectionByName("StopPointSearch") != null) {
			
			// Either the list or the search section is enough; a city with only StopPointSearch
			// still gets this button.
			items.add(new MenuButton(context.getString(R.string.home__stop_points), R.drawable.home_stop_point, "STOP_POINTS_TAG", true, stopPointsListener));
			
		}
		
		// parks
		//Click of menu item/Parks
		if (home.appPreferences.getSelectedCity().findSectionByName("ParkList") != null || home.appPreferences.getSelectedCity().findSectionByName("ParkSearch") != null) {
			
			items.add(new MenuButton(context.getString(R.string.home__parks), R.drawable.home_park, "PARKS_TAG", true, parksListener));
			
		}

		// trafficSearch
		//Click of menu item/Traffic
		if (home.appPreferences.getSelectedCity().findSectionByName("TrafficSearch") != null || home.appPreferences.getSelectedCity().findSectionByName("TrafficFeedback") != null) {
			
			// TrafficFeedback alone is enough to show the traffic button.
			items.add(new MenuButton(context.getString(R.string.home__traffic), R.drawable.home_traffic, "TRAFFICS_TAG", true, trafficListener));
			
		}
		
		if (home.appPreferences.getSelectedCity().findSectionByName("VmsList") != null) {
			
			items.add(new MenuButton(context.getString(R.string.home__vms), R.drawable.home_vms, "VMS_TAG", true, vmsListener));
			
		}
		
		if (home.appPreferences.getSelectedCity().findSectionByName("CamList") != null) {
			
			items.add(new MenuButton(context.getString(R.string.home__cam), R.drawable.home_cam, "CAM_TAG", true, camListener));
			
		}

		if (home.appPreferences.getSelectedCity().findSectionByName("TrainStationList") != null) {
		
			items.add(new MenuButton(context.getString(R.string.home__train_station), R.drawable.home_train_station, "TRAIN_STATION_TAG", true, trainStationListener));
			
		}
		
		// bookmarks
		boolean showBookmarks = false;
		// Each flag is true only when the section exists, has a Bookmarks attribute, and its value
		// parses as true. Boolean.parseBoolean ignores case and returns false for null or any
		// other text, so TRUE gives true and yes gives false.
		boolean stopBookmarks = (home.appPreferences.getSelectedCity().findSectionByName("StopList") != null && home.appPreferences.getSelectedCity().findSectionByName("StopList").findAttribute("Bookmarks") != null) ? Boolean.parseBoolean(home.appPreferences.getSelectedCity().findSectionByName("StopList").findAttribute("Bookmarks").getValue()) : false;
		boolean parkBookmarks = (home.appPreferences.getSelectedCity().findSectionByName("ParkList") != null && home.appPreferences.getSelectedCity().findSectionByName("ParkList").findAttribute("Bookmarks") != null) ? Boolean.parseBoolean(home.appPreferences.getSelectedCity().findSectionByName("ParkList").findAttribute("Bookmarks").getValue()) : false;
		boolean plannerBookmarks = (home.appPreferences.getSelectedCity().findSectionByName("JourneyPlanner") != null && home.appPreferences.getSelectedCity().findSectionByName("JourneyPlanner").findAttribute("Bookmarks") != null) ? Boolean.parseBoolean(home.appPreferences.getSelectedCity().findSectionByName("JourneyPlanner").findAttribute("Bookmarks").getValue()) : false;
		// One enabling section is enough: ParkList with Bookmarks true shows the button even if
		// StopList and JourneyPlanner lack the attribute.
		showBookmarks = stopBookmarks || parkBookmarks || plannerBookmarks;
		//Click of menu item/Bookmarks
		if (showBookmarks) {
			
			items.add(new MenuButton(context.getString(R.string.home__bookmarks), R.drawable.home_bookmarks, "BOOKMARKS_TAG", true, bookmarksListener));
			
		}
		
		// ScanQrCode
		if (home.appPreferences.getSelectedCity().findSectionByName("ScanQrCode") != null) {
			
			items.add(new MenuButton(context.getString(R.string.home__scan_qr_code), R.drawable.home_scan_qr_code, "SCAN_QR_CODE_TAG", true, scanQrCodeListener));
			
		}
		
		// questionnaire
		if (home.appPreferences.getSelectedCity().findSectionByName("Questionnaire") != null) {
			
			// This tag is QUESTIONNAIRE, without the _TAG suffix the other buttons use, so any
			// lookup by tag must use that exact string.
			items.add(new MenuButton(context.getString(R.string.home__questionnaire), R.drawable.home_questionnaire, "QUESTIONNAIRE", true, questionnaireListener));
			
		}
		
		// The returned list is the same object stored in items.
		return items;

	}

}
