package it.zalledor.freetomove.journeyplanning;

import android.content.Context;
import android.view.View;

import it.zalledor.freetomove.GridButtonAdapter;
import it.zalledor.freetomove.business.MenuButton;
import it.zalledor.freetomove.cocities.R;

import java.util.ArrayList;

/**
 * Journey planning home menu. It exposes menu items leading to journey planning and QoS feedback.
 *
 */
public class JourneyHomeMenu extends GridButtonAdapter {
	
	final JPHome home;
	
	/**
	 * These are field initialisers, so both listeners exist before the constructor calls
	 * buildItems.
	 */
	final View.OnClickListener directionsListener = new DirectionsClickListener(this), 
						  qosListener = new QosFeedbackClickListener(this);
	
	/**
	 * The class constructor.
	 * @param home the view that will contain this menu.
	 * @param context the parent context.
	 */
	public JourneyHomeMenu(JPHome home, Context context) {
		super(context);
		// home must be set before buildItems, which reads home.appPreferences.
		this.home = home;
		buildItems();
	}

	protected ArrayList buildItems() {
		items = new ArrayList();
		items.add(new MenuButton(context.getString(R.string.jp_home__get_directions), R.drawable.home_journey_planning, "JP_TAG", true, directionsListener));
		// Directions is always the first item. The QoS item is added only when a "QoSFeedback"
		// service is registered.
		if (home.appPreferences.getSelectedCity().findSectionByName("QoSFeedback") != null){
			items.add(new MenuButton(context.getString(R.string.jp_home__q_o_s_feedback), R.drawable.home_q_o_s, "Q_O_S_TAG", true, qosListener));
		}
		return items;
	}
	
}
