/*
 * Load task for the all-cams map. When the shared cam loader delivers the cams, it hands them to
 * the map screen, which redraws the markers and zooms again.
 */
package it.zalledor.freetomove.cam;

import android.content.Context;

import it.zalledor.freetomove.AppPreferences;
import it.zalledor.freetomove.business.cam.CamListTask;

import java.util.ArrayList;

class ShowAllOnMapLoadTask extends CamListTask {
	
	final ShowAllOnMap map;
	
	ShowAllOnMapLoadTask(ShowAllOnMap map, Context context, AppPreferences appPreferences) {
		super(context, appPreferences);
		this.map = map;
	}

	@Override
	protected void onCamsLoaded(ArrayList cams) {
		this.map.addCamOverlays(cams);
	}

}
