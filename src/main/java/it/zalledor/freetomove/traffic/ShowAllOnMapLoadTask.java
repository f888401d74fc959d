package it.zalledor.freetomove.traffic;

import android.content.Context;

import it.zalledor.freetomove.AppPreferences;
import it.zalledor.freetomove.business.traffic.TrafficSearchTask;

import java.util.ArrayList;

/**
 * Traffic search whose loaded messages are drawn on the map.
 */
class ShowAllOnMapLoadTask extends TrafficSearchTask {

	final ShowAllOnMap map;

	ShowAllOnMapLoadTask(ShowAllOnMap map, Context context, AppPreferences appPreferences) {
		super(context, appPreferences);
		this.map = map;
	}

	@Override
	protected void onMessagesLoaded(ArrayList messages) {
		map.showMessages(messages);
	}
}
