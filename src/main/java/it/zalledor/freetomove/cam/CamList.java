/*
 * Screen listing the selected city's cams, which CamListLoadTask loads asynchronously before
 * filling cams and the adapter. setupList starts a fresh load and routes row taps to the details
 * screen. When the city's "CamList" section has a "Bookmarks" attribute that parses to true,
 * setupList also routes long presses to the add-bookmark dialog. setupActions builds the header
 * bar with map, list and refresh buttons; both methods run on create and again on restart, and the
 * refresh button reruns setupList.
 */
package it.zalledor.freetomove.cam;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import it.zalledor.freetomove.BaseListActivity;
import it.zalledor.freetomove.HeaderBar;
import it.zalledor.freetomove.business.BaseGeoPOI;
import it.zalledor.freetomove.business.MenuButton;
import it.zalledor.freetomove.business.cam.CamListTask;
import it.zalledor.freetomove.cocities.R;

import java.util.ArrayList;

public class CamList extends BaseListActivity {
	
	private CamListTask loader = null;
	
	
	private BookmarkDialogHelper bookmarkDialog;
	
	/**
	 * Stays null until the load task delivers results; rows exist only after that, because the
	 * adapter is set at the same moment.
	 */
	ArrayList cams = null;
	CamListAdapter adapter;
	
	final View.OnClickListener mapListener = new CamListMapListener(this);
	
	final void openMap() {
		try{   
			Intent j = new Intent(this, ShowAllOnMap.class);
			startActivity(j);
		}catch (Exception e) {
			Log.e(this.getClass().getName(),String.valueOf(e.getMessage()));
		}
	}
	
	final View.OnClickListener refreshListener = new CamListRefreshListener(this);
	
	final void openDetails(BaseGeoPOI cam) {
		try{   
			Intent j = new Intent(this, CamDetails.class);
			j.putExtra("Cam", cam);
			startActivity(j);
		}catch (Exception e) {
			Log.e(this.getClass().getName(),String.valueOf(e.getMessage()));
		}
	}
	
	private boolean bookmarksEnabled;
	
	final void setupList () {
		
		bookmarkDialog = new BookmarkDialogHelper(this);
		
		// Any previous load has its progress dismissed and is cancelled first, so an older load
		// does not keep running alongside the new one.
		if (loader != null) {
			loader.dismissProgress();
			loader.cancel(true);
		}
		loader = new CamListLoadTask(this, this, appPreferences);
		loader.execute();
		
		ListView v = getListView();
		
		v.setClickable(true);
		v.setOnItemClickListener(new CamListItemClickListener(this));
		
		
		// Bookmarks are enabled by the "CamList" configuration
	    if (appPreferences.getSelectedCity().findSectionByName("CamList") != null) {
	    	if (appPreferences.getSelectedCity().findSectionByName("CamList").findAttribute("Bookmarks") != null) {
	    		bookmarksEnabled = Boolean.parseBoolean(appPreferences.getSelectedCity().findSectionByName("CamList").findAttribute("Bookmarks").getValue());
	    	}
	    }
	    if (bookmarksEnabled) {
    		// The hint to press and hold a row appears only in the same case where the long-press
    		// listener is attached.
    		TextView optionsHint = (TextView) this.findViewById(R.id.cam_list__click_and_hold_for_options);
    		optionsHint.setVisibility(View.VISIBLE);
    		v.setOnItemLongClickListener(new CamListItemLongClickListener(this));
	    }
	}
	
	public void setupActions () {
		
		headerBar = new HeaderBar(this);
		// The "%s" format only converts the city name to a string.
		headerBar.setCurrentPosition(String.format("%s", 
				appPreferences.getSelectedCity().getName()));
		headerBar.setCurrentStep(appPreferences.getActiveRegion().getName());
		headerBar.addButton(new MenuButton(R.drawable.show_on_map, 
			"SHOW_ON_MAP_TAG", true, this.mapListener));
		headerBar.addButton(new MenuButton(R.drawable.view_list, 
			"SHOW_ON_LIST_TAG", false, null));
		headerBar.addButton(new MenuButton(R.drawable.refresh, 
			"REFRESH_TAG", true, this.refreshListener));
		headerBar.showProgressBar(View.GONE);
	    
	}
	
	
	 public void showAddBookmarkDialog(final String id, final String name, final String category, final double lat, double lng) {
    	bookmarkDialog.showAddBookmarkDialog(id, name, category, lat, lng);
    }

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cam_list);
		setupList();
		setupActions();
	}


	@Override
	protected void onDestroy() {
		// Dismisses the running load's progress and cancels it before the activity is torn down.
		if (loader != null) {
			loader.dismissProgress();
			loader.cancel(true);
		}
		super.onDestroy();
	}


	@Override
	protected void onRestart() {
		super.onRestart();
		// A restart rebuilds the header bar and reloads the cams from scratch.
		setupList ();
		setupActions();
	}
}
