/*
 * Load task for the cam list screen. When the shared cam loader delivers results, it stores them
 * on the screen and binds a new adapter.
 */
package it.zalledor.freetomove.cam;

import android.content.Context;

import it.zalledor.freetomove.AppPreferences;
import it.zalledor.freetomove.business.cam.CamListTask;
import it.zalledor.freetomove.cocities.R;

import java.util.ArrayList;

class CamListLoadTask extends CamListTask {
	
	final CamList list;
	
	CamListLoadTask(CamList list, Context context, AppPreferences appPreferences) {
		super(context, appPreferences);
		this.list = list;
	}

	@Override
	protected void onCamsLoaded(ArrayList cams) {
		list.cams = cams;
		// The adapter is built over the same cams list object, so the click listeners' position
		// lookups match the displayed rows.
		list.adapter = new CamListAdapter(list, this.list, R.layout.cam_item, cams);
		list.setListAdapter(list.adapter);
	}

}
