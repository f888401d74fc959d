/*
 * Load task for the list screen. When the base VmsListTask reports the loaded entries, it wraps
 * them in a new VmsListAdapter and sets that adapter on the VmsList, replacing any earlier one.
 */
package it.zalledor.freetomove.vms;

import android.content.Context;

import it.zalledor.freetomove.AppPreferences;
import it.zalledor.freetomove.business.vms.VmsListTask;
import it.zalledor.freetomove.cocities.R;

import java.util.ArrayList;

class VmsListLoadTask extends VmsListTask {
	final VmsList list;
	
	VmsListLoadTask(final VmsList list, final Context context, final AppPreferences appPreferences) {
		super(context, appPreferences);
		this.list = list;
	}
	@Override
	protected void onListLoaded(final ArrayList vmsList) {
		// The adapter is stored in list.listAdapter as well as set on the ListView.
		list.listAdapter = new VmsListAdapter(list, list, R.layout.vms_item, vmsList);
		list.setListAdapter(list.listAdapter);
	}
}
