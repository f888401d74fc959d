package it.zalledor.freetomove.vms;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import it.zalledor.freetomove.AppPreferences;
import it.zalledor.freetomove.BaseListActivity;
import it.zalledor.freetomove.DataProviderFooter;
import it.zalledor.freetomove.HeaderBar;
import it.zalledor.freetomove.business.MenuItem2;
import it.zalledor.freetomove.business.vms.VmsListTask;
import it.zalledor.freetomove.cocities.R;

public class VmsList extends BaseListActivity {

	VmsListAdapter listAdapter;
	private VmsListTask loadTask = null;

	final View.OnClickListener showMapListener = new ShowMapClickListener(this);
	final View.OnClickListener refreshListener = new RefreshListClickListener(this);

	/**
	 * Each call stops the previous load before replacing loadTask, so onDestroy stops the only
	 * running load.
	 */
	final void loadVms() {

		if (loadTask != null) {
			loadTask.dismissProgress();
			loadTask.cancel(true);
		}
		loadTask  = new VmsListLoadTask(this, this, activityHelper);
		loadTask.execute();


	}

	final void openMap() {
		try
		{
			Intent intent = new Intent(this, VmsMap.class);
			startActivity(intent);	
		}
		catch(Exception e)
		{
			Log.e(this.getClass().getName(), String.valueOf(e.getMessage()));
		}
	}

	private void trackScreen() {
		DataProviderFooter footer = new DataProviderFooter(this, activityHelper);
		footer.showDataProvider("VmsList");
	}

	public void setupButtons() { 	

		// A fresh header bar is built on every call, and onRestart calls this again.
		visibilityHelper = new HeaderBar(this);
		visibilityHelper.setCurrentPosition(String.format("%s", activityHelper.getSelectedCity().getName()));
		visibilityHelper.setCurrentStep(activityHelper.getActiveRegion().getName());
		visibilityHelper.addButton(new MenuItem2(R.drawable.show_on_map, "SHOW_ON_MAP_TAG", true, this.showMapListener));
		// The list button carries no listener because this screen already is the list.
		visibilityHelper.addButton(new MenuItem2(R.drawable.view_list,   "SHOW_ON_LIST_TAG", false, null));
		visibilityHelper.addButton(new MenuItem2(R.drawable.refresh, "REFRESH_TAG", true, this.refreshListener));
		visibilityHelper.showProgressBar(View.GONE);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.vms_list);
		loadVms();
		setupButtons();
		trackScreen();
	}

	@Override
	protected void onDestroy() {
		// Stops the pending load and its progress, so no load keeps running for a destroyed
		// activity.
		if (loadTask != null) {
			loadTask.dismissProgress();
			loadTask.cancel(true);
		}

		super.onDestroy();
	}

	@Override
	protected void onRestart() {
		// Preferences are reread on restart, then the list, header and footer are rebuilt from
		// them.
		activityHelper = new AppPreferences(this);
		loadVms();
		setupButtons();
		trackScreen();
		super.onRestart();
	}
}
