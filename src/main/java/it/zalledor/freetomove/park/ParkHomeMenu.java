package it.zalledor.freetomove.park;

import android.content.Context;
import android.view.View.OnClickListener;

import it.zalledor.freetomove.GridButtonAdapter;
import it.zalledor.freetomove.business.MenuButton;
import it.zalledor.freetomove.cocities.R;

import java.util.ArrayList;

/**
 * Adapter of the Park's area home button menu.
 * @see it.zalledor.freetomove.GridButtonAdapter
 */
public class ParkHomeMenu extends GridButtonAdapter {

	final ParkHome parkHome;
	
	/**
	 * Creates an adapter for the menu buttons.
	 * @param parkHome the  home Activity
	 * @param context the current context
	 * @see it.zalledor.freetomove.park.ParkHome
	 * @see android.content.Context
	 */
	public ParkHomeMenu(ParkHome parkHome, Context context){
		// Instance field initializers, including the four listeners below, run when super(context)
		// returns, before parkHome is assigned on the next line.
		super(context);
		this.parkHome = parkHome;
		// Built here, after parkHome and the listeners are set, so the service checks and
		// listeners are available.
		buildMenuItems();
	}
	
	final OnClickListener aroundMeListener = new AroundMeClickListener(this);
	
	final OnClickListener searchByNameListener = new SearchByNameClickListener(this);
	
	final OnClickListener searchByAddressListener = new SearchByAddressClickListener(this);
	
	final OnClickListener qualityListener = new QualityClickListener(this);
	
	/**
	 * Creates the menu's items.
	 * @return the array list of buttons' items
	 * @see it.zalledor.freetomove.business.MenuButton
	 */
	protected ArrayList buildMenuItems() {
		// Each call replaces the item list rather than appending to it.
		items = new ArrayList();
		items.add( new MenuButton(context.getString(R.string.park_home__around_me), R.drawable.home_around_me_disabled, "AROUND_ME_TAG", false, aroundMeListener));
		// With no ParkHome, only the around-me item is built.
		if (parkHome != null) {
			if(parkHome.appPreferences.getSelectedCity().findSectionByName("ParkList") != null)
				items.add( new MenuButton(context.getString(R.string.park_home__search_by_address), R.drawable.home_stop_point_search_by_address, "SEARCH_BY_ADDRESS_TAG", true, searchByAddressListener));
			if(parkHome.appPreferences.getSelectedCity().findSectionByName("ParkSearch") != null)
				items.add( new MenuButton(context.getString(R.string.park_home__search), R.drawable.home_stop_point_search, "SEARCH_BY_NAME_TAG", true, searchByNameListener));
			// The quality item needs both QoSFeedback and ParkList services.
			if(parkHome.appPreferences.getSelectedCity().findSectionByName("QoSFeedback") != null && parkHome.appPreferences.getSelectedCity().findSectionByName("ParkList") != null)
				items.add( new MenuButton(context.getString(R.string.park_home__q_o_s_feedback), R.drawable.home_q_o_s, "Q_O_S_TAG", true, qualityListener));
		}
		return items;
	}
}
