/*
 * Builds the stop-point home grid, adding one MenuButton only for each feature whose section the
 * selected city's configuration contains. Each button carries a listener created with this menu.
 * Those listeners read menu.home only when clicked, so they can be built in field initializers
 * before home is assigned. The order of the adds in buildItems sets the order of the grid.
 */
package it.zalledor.freetomove.stoppoint;

import android.content.Context;
import android.view.View;

import it.zalledor.freetomove.GridButtonAdapter;
import it.zalledor.freetomove.business.MenuButton;
import it.zalledor.freetomove.cocities.R;

import java.util.ArrayList;

public class StopPointHomeMenu extends GridButtonAdapter {
	
	/**
	 * All six listeners hold only a reference to this menu. They reach StopPointHome through the
	 * home field at click time.
	 */
	final View.OnClickListener aroundMeListener = new AroundMeClickListener( this );
    final View.OnClickListener searchByNameListener = new SearchByNameClickListener( this );
    final View.OnClickListener searchByAddressListener = new SearchByAddressClickListener( this );
    final View.OnClickListener scanQrListener = new ScanQrClickListener( this );
    final View.OnClickListener feedbackListener = new FeedbackClickListener( this );
    final View.OnClickListener qosListener = new QosClickListener( this );
    final StopPointHome home;
	
	public StopPointHomeMenu(StopPointHome home, Context context) {
		super(context);
		this.home = home;
		// Must follow the home assignment because buildItems reads home.appPreferences.
		buildItems();
	}
	
	/**
	 * Each call replaces items with a new list, so calling it again does not duplicate buttons.
	 * Around me and search by address both depend on the "StopList" section.
	 */
	protected ArrayList buildItems() {
		items = new ArrayList();
		
		// around me stop
		if (home.appPreferences.getSelectedCity().findSectionByName("StopList")!=null)
			items.add(new MenuButton(context.getString(R.string.stop_point_home__around_me), R.drawable.home_around_me_disabled, "AROUND_ME_TAG", false, aroundMeListener));
		
		// address stop
		if (home.appPreferences.getSelectedCity().findSectionByName("StopList")!=null)
			items.add(new MenuButton(context.getString(R.string.stop_point_home__search_by_address), R.drawable.home_stop_point_search_by_address, "SEARCH_BY_ADDRESS_TAG", true, searchByAddressListener));
		if (home.appPreferences.getSelectedCity().findSectionByName("StopPointSearch")!=null) {
			// Boolean.parseBoolean gives true only for "true" in any letter case. Any other value,
			// including null, counts as false.
			boolean searchByName=Boolean.parseBoolean(home.appPreferences.getSelectedCity().findSectionByName("StopPointSearch").findAttribute("StopPointSearchByName").getValue()); 
	    	boolean searchByCode=Boolean.parseBoolean(home.appPreferences.getSelectedCity().findSectionByName("StopPointSearch").findAttribute("StopPointSearchByCode").getValue());
			
	    	// If both flags are false, the label stays empty but the button is still added.
	    	String searchTxt = "";
	    	if (searchByName && searchByCode)
	    		searchTxt = context.getString(R.string.stop_point_home__search_by_name_code);
	    	else if (searchByName)
	    		searchTxt = context.getString(R.string.stop_point_home__search_by_name);
	    	else if (searchByCode)
	    		searchTxt = context.getString(R.string.stop_point_home__search_by_code);
			items.add(new MenuButton(searchTxt, R.drawable.home_stop_point_search, "SEARCH_BY_NAME_TAG", true, searchByNameListener));	
		}
    	if (home.appPreferences.getSelectedCity().findSectionByName("ScanQrCode")!=null)
			items.add(new MenuButton(context.getString(R.string.home__scan_qr_code), R.drawable.home_scan_qr_code, "SCAN_QR_CODE_TAG", true, scanQrListener));
		
		if (home.appPreferences.getSelectedCity().findSectionByName("VehicleOccupancyFeedback")!=null)
			items.add(new MenuButton(context.getString(R.string.stop_point_home__user_feedback), R.drawable.home_stop_point_user_feedback, "USER_FEEDBACK_TAG", true, feedbackListener));	
		
		// The QoS button needs both "QoSFeedback" and "StopList", because either one missing
		// leaves it out.
		if (home.appPreferences.getSelectedCity().findSectionByName("QoSFeedback")!=null && home.appPreferences.getSelectedCity().findSectionByName("StopList")!=null)
			items.add(new MenuButton(context.getString(R.string.stop_point_home__q_o_s_feedback), R.drawable.home_q_o_s, "Q_O_S_TAG", true, qosListener));		
		
		return items;
	}
}
