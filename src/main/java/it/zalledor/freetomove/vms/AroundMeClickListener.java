/*
 * Click handler that asks the home activity, reached through its adapter, to check the selected
 * city and then start the VmsList screen.
 */
package it.zalledor.freetomove.vms;

import android.view.View;

class AroundMeClickListener implements View.OnClickListener {
	final VmsHomeAdapter adapter;
	
	AroundMeClickListener(final VmsHomeAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(final View v) {
		adapter.home.checkCityAndStart(VmsList.class);
	}
}
