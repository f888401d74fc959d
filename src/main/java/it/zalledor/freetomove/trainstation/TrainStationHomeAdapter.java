/*
 * Builds the station home grid's buttons. An around-me button is always added, and a search button
 * is added only when the selected city has a TrainStationList section. Each button's click reaches
 * the home activity through the listener fields.
 */
package it.zalledor.freetomove.trainstation;

import android.content.Context;
import android.view.View;

import it.zalledor.freetomove.business.MenuButton;
import it.zalledor.freetomove.cocities.R;
import it.zalledor.freetomove.GridButtonAdapter;

import java.util.ArrayList;

public class TrainStationHomeAdapter extends GridButtonAdapter {
    /** home activity */
    final TrainStationHome home;
	
    /** Internal handle for Open List click event */
    final View.OnClickListener aroundMeListener = new OpenListClickListener(
			this);
    
    /** Internal handle for Search by address click event */
    final View.OnClickListener searchListener = new SearchClickListener(this);
    
	/** constructor */
	public TrainStationHomeAdapter (TrainStationHome home, Context context) {
		super(context);
		this.home = home;
		// buildMenuItems reads home's preferences, so it runs only after home is assigned.
		buildMenuItems ();
	}

	protected ArrayList buildMenuItems() {
		items = new ArrayList();

		items.add(new MenuButton(context.getString(R.string.train_station_home__around_me), 
				R.drawable.home_around_me_disabled, "AROUND_ME_TAG",
				false, aroundMeListener));

		// With no TrainStationList section configured for the city, the grid holds just the
		// around-me button.
		if (home.appPreferences.getSelectedCity().findSectionByName("TrainStationList") != null) {
			items.add(new MenuButton(context.getString(R.string.train_station_home__search_by_address), R.drawable.home_train_station_search_by_address, "SEARCH_BY_ADDRESS_TAG", true, searchListener));
		}
		
		return items;
	}
}
