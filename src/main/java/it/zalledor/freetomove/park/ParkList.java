package it.zalledor.freetomove.park;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import it.zalledor.freetomove.HeaderBar;
import it.zalledor.freetomove.PoiListActivity;
import it.zalledor.freetomove.business.MenuButton;
import it.zalledor.freetomove.business.journeyplanning.JourneyLocation;
import it.zalledor.freetomove.business.park.Park;
import it.zalledor.freetomove.business.park.ParkListTask;
import it.zalledor.freetomove.cocities.R;

import java.util.ArrayList;

/**
 * Lists the parks around the active region. Tapping a row opens its details; a long press offers
 * bookmarks (when the ParkList section enables them) and directions.
 */
public class ParkList extends PoiListActivity {

	/** parks shown in the list, replaced by ParkListLoader */
	ArrayList parks = null;
	ParkItemAdapter adapter;
	/** the latest load, cancelled in onDestroy */
	private ParkListTask loadTask = null;

	final View.OnClickListener refreshListener = new ParkListRefreshListener(this);
	final View.OnClickListener reloadListener = new ParkListReloadListener(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.park_list);
		setupToolbar();
		setupList();
		loadParks();
	}

	/**
	 * Attaches the list listeners; the retry button is the list's empty view.
	 */
	private void setupList() {
		ListView listView = getListView();
		listView.setClickable(true);
		listView.setOnItemClickListener(new ParkItemClickListener(this));
		findViewById(android.R.id.empty).setOnClickListener(reloadListener);

		// Bookmark entries are offered only when the ParkList Bookmarks parameter is "true".
		if (appPreferences.getSelectedCity().findSectionByName("ParkList").findAttribute("Bookmarks") != null)
			bookmarksEnabled = Boolean.parseBoolean(appPreferences.getSelectedCity().findSectionByName("ParkList").findAttribute("Bookmarks").getValue());
		if (bookmarksEnabled || directionsEnabled) {
			findViewById(R.id.park_list__click_and_hold_for_options).setVisibility(View.VISIBLE);
			listView.setOnItemLongClickListener(new ParkItemLongClickListener(this));
		}
	}

	/**
	 * Header: city and active region, then the refresh button and its progress bar.
	 */
	public void setupToolbar() {
		headerBar = new HeaderBar(this);
		headerBar.setCurrentPosition(appPreferences.getSelectedCity().getName());
		headerBar.setCurrentStep(appPreferences.getActiveRegion().getName());
		headerBar.addButton(new MenuButton(R.drawable.refresh, "REFRESH_TAG", true, refreshListener));
		headerBar.showProgressBar(View.GONE);
	}

	/**
	 * Starts a new load; the refresh button calls it again to update the free spaces.
	 */
	final void loadParks() {
		loadTask = new ParkListLoader(this, this, appPreferences);
		loadTask.execute();
	}

	/**
	 * Reloads the list after a connection failure.
	 */
	final void retryLoadParks() {
		loadParks();
	}

	/**
	 * Opens the park's details; the park travels as the "Parking" extra.
	 */
	final void openDetails(Park park) {
		try {
			Intent intent = new Intent(this, ParkDetails.class);
			intent.putExtra("Parking", park);
			startActivity(intent);
		} catch (Exception ex) {
			Log.e(getClass().getName(), ex.toString());
		}
	}

	/**
	 * Opens the journey planner with the park as destination (first directions option) or origin
	 * (second), with the modes park.ShowOnMap uses.
	 */
	@Override
	public void onPoiSelected(String name, double latitude, double longitude, int pos) {
		JourneyLocation point = new JourneyLocation(latitude, longitude, name);
		ShowOnMap.openDirections(this, appPreferences, options[pos], point, point);
	}

	@Override
	protected void onDestroy() {
		// The task's dialog is dismissed before the task is cancelled.
		if (loadTask != null) {
			loadTask.dismissProgress();
			loadTask.cancel(true);
		}
		super.onDestroy();
	}
}
