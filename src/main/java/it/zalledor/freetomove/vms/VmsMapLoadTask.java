/*
 * Load task for the map screen. When the base VmsListTask reports the loaded entries, it passes
 * them to the map's plotVms, which redraws the pins and zoom.
 */
package it.zalledor.freetomove.vms;

import android.content.Context;

import it.zalledor.freetomove.AppPreferences;
import it.zalledor.freetomove.business.vms.VmsListTask;

import java.util.ArrayList;

class VmsMapLoadTask extends VmsListTask {
	final VmsMap map;
	
	VmsMapLoadTask(final VmsMap map, final Context context, final AppPreferences appPreferences) {
		super(context, appPreferences);
		this.map = map;
	}
	@Override
	protected void onListLoaded(final ArrayList vmsList) {
		// Each finished load triggers a full redraw, because plotVms clears every overlay first.
		map.plotVms(vmsList);
	}
}
