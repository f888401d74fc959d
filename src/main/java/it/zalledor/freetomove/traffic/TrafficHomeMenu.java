package it.zalledor.freetomove.traffic;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import it.zalledor.freetomove.GridButtonAdapter;
import it.zalledor.freetomove.QoSRating;
import it.zalledor.freetomove.business.MenuButton;
import it.zalledor.freetomove.cocities.R;

import java.util.ArrayList;

/**
 * Home grid for traffic; each button appears only when the selected city offers its backing
 * service.
 */
public class TrafficHomeMenu extends GridButtonAdapter {

	final View.OnClickListener aroundMeListener = new TrafficMenuOpenListListener( this );
	final View.OnClickListener searchByAddressListener = new TrafficMenuSearchListener( this );
	final View.OnClickListener feedbackListener = new TrafficMenuFeedbackListener( this );
	final View.OnClickListener qosListener = new TrafficMenuQoSRatingListener( this );
	final TrafficHome home;

	public TrafficHomeMenu(TrafficHome home, Context context) {
		super(context);
		this.home = home;
		// Must follow the home assignment because buildItems reads home.appPreferences.
		buildItems();
	}

	/**
	 * Opens the form for reporting a traffic event.
	 */
	final void openFeedback() {
		try {
			context.startActivity(new Intent(context, TrafficUserFeedback.class));
		} catch (Exception e) {
			Log.e(getClass().getName(), e.toString());
		}
	}

	/**
	 * Opens the QoS rating; without a POI_TYPE extra it rates as "QoS".
	 */
	final void openQoSRating() {
		try {
			context.startActivity(new Intent(context, QoSRating.class));
		} catch (Exception e) {
			Log.e(getClass().getName(), e.toString());
		}
	}

	/**
	 * Rebuilds items from scratch; insertion order is the grid order.
	 */
	protected ArrayList buildItems() {
		items = new ArrayList();

		// Disabled until a location arrives (UpdateLocationRunnable enables it).
		if (home.appPreferences.getSelectedCity().findSectionByName("TrafficSearch")!=null)
			items.add(new MenuButton(context.getString(R.string.traffic_home__around_me), R.drawable.home_around_me_disabled, "AROUND_ME_TAG", false, aroundMeListener));
		if (home.appPreferences.getSelectedCity().findSectionByName("TrafficSearch")!=null)
			items.add(new MenuButton(context.getString(R.string.traffic_home__search_by_address), R.drawable.home_traffic, "SEARCH_BY_ADDRESS_TAG", true, searchByAddressListener));
		if (home.appPreferences.getSelectedCity().findSectionByName("TrafficFeedback")!=null)
			items.add(new MenuButton(context.getString(R.string.traffic_home__user_feedback), R.drawable.home_stop_point_user_feedback, "USER_FEEDBACK_TAG", true, feedbackListener));
		// QoS feedback needs both its own service and "TrafficSearch".
		if (home.appPreferences.getSelectedCity().findSectionByName("QoSFeedback")!=null && home.appPreferences.getSelectedCity().findSectionByName("TrafficSearch")!=null)
			items.add(new MenuButton(context.getString(R.string.traffic_home__q_o_s_feedback), R.drawable.home_q_o_s, "Q_O_S_TAG", true, qosListener));

		return items;
	}
}
