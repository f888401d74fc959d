/*
 * Activity that lists the VMS entries of the active region. onCreate and onRestart each start a
 * VmsListLoadTask, build the header bar with map, list and refresh buttons, and show the data
 * provider footer. When the load finishes, the task installs a VmsListAdapter. Header taps come
 * back through ShowMapClickListener to openMap and through RefreshListClickListener to loadVms.
 */
package it.zalledor.freetomove.vms;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import it.zalledor.freetomove.AppPreferences;
import it.zalledor.freetomove.BaseListActivity;
import it.zalledor.freetomove.DataProviderFooter;
import it.zalledor.freetomove.HeaderBar;
import it.zalledor.freetomove.business.MenuButton;
import it.zalledor.freetomove.business.vms.VmsListTask;
import it.zalledor.freetomove.cocities.R;

public class VmsList extends BaseListActivity {

	VmsListAdapter listAdapter;
	/**
	 * Stays null until the first loadVms; both loadVms and onDestroy check it before cancelling.
	 */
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
		// this is passed twice: once as the VmsList that receives the loaded adapter and once as
		// the Context the base task needs.
		loadTask  = new VmsListLoadTask(this, this, appPreferences);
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
			// String.valueOf turns a null exception message into the text null, so the log call
			// still gets a string.
			Log.e(this.getClass().getName(), String.valueOf(e.getMessage()));
		}
	}

	private void showDataProvider() {
		DataProviderFooter footer = new DataProviderFooter(this, appPreferences);
		footer.showDataProvider("VmsList");
	}

	public void setupButtons() { 	

		headerBar = new HeaderBar(this);
		headerBar.setCurrentPosition(String.format("%s", appPreferences.getSelectedCity().getName()));
		headerBar.setCurrentStep(appPreferences.getActiveRegion().getName());
		headerBar.addButton(new MenuButton(R.drawable.show_on_map, "SHOW_ON_MAP_TAG", true, this.showMapListener));
		// The list button has false and no listener because this activity is already the list;
		// only the map and refresh buttons act.
		headerBar.addButton(new MenuButton(R.drawable.view_list,   "SHOW_ON_LIST_TAG", false, null));
		headerBar.addButton(new MenuButton(R.drawable.refresh, "REFRESH_TAG", true, this.refreshListener));
		headerBar.showProgressBar(View.GONE);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.vms_list);
		loadVms();
		setupButtons();
		showDataProvider();
	}

	@Override
	protected void onDestroy() {
		// dismissProgress runs before cancel(true), so the task's progress display is closed
		// before the activity goes away.
		if (loadTask != null) {
			loadTask.dismissProgress();
			loadTask.cancel(true);
		}

		super.onDestroy();
	}

	@Override
	protected void onRestart() {
		// A fresh AppPreferences is built before the reload so that the load task, the header and
		// the footer all use it.
		appPreferences = new AppPreferences(this);
		loadVms();
		setupButtons();
		showDataProvider();
		super.onRestart();
	}
}
