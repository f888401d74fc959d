package it.zalledor.freetomove.stoppoint;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import it.zalledor.freetomove.HeaderBar;
import it.zalledor.freetomove.PoiListActivity;
import it.zalledor.freetomove.business.BaseGeoPOI;
import it.zalledor.freetomove.business.MenuButton;
import it.zalledor.freetomove.business.stoppoint.Line;
import it.zalledor.freetomove.business.stoppoint.StopListTask;
import it.zalledor.freetomove.cocities.R;

import java.util.ArrayList;

/**
 * Lists the stops around the active region. Tapping a row opens its timetable; a long press
 * offers bookmarks (when the StopList section enables them) and directions.
 */
public class StopPointList extends PoiListActivity {

	/** stops shown in the list, replaced by StopPointListLoader */
	ArrayList items = null;
	StopPointListAdapter listAdapter;
	/** the latest load, cancelled in onDestroy */
	private StopListTask loadTask = null;

	final View.OnClickListener mapListener = new StopPointListActionListener(this);
	final View.OnClickListener refreshListener = new RefreshClickListener(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.stop_point_list);
		setupToolbar();
		setupList();
	}

	/**
	 * Starts a new load and attaches the list listeners. Runs again from the refresh button.
	 */
	final void setupList() {
		loadTask = new StopPointListLoader(this, this, appPreferences);
		loadTask.execute();

		ListView listView = getListView();
		listView.setClickable(true);
		listView.setOnItemClickListener(new StopPointListItemClickListener(this));

		// Bookmark entries are offered only when the StopList Bookmarks parameter is "true".
		if (appPreferences.getSelectedCity().findSectionByName("StopList").findAttribute("Bookmarks") != null)
			bookmarksEnabled = Boolean.parseBoolean(appPreferences.getSelectedCity().findSectionByName("StopList").findAttribute("Bookmarks").getValue());
		if (bookmarksEnabled || directionsEnabled) {
			findViewById(R.id.stop_point_list__click_and_hold_for_options).setVisibility(View.VISIBLE);
			listView.setOnItemLongClickListener(new StopPointListItemLongClickListener(this));
		}
	}

	/**
	 * On the list screen the map and refresh buttons are active and the list button is inactive.
	 */
	public void setupToolbar() {
		headerBar = new HeaderBar(this);
		headerBar.setCurrentPosition(appPreferences.getSelectedCity().getName());
		headerBar.setCurrentStep(appPreferences.getActiveRegion().getName());
		headerBar.addButton(new MenuButton(R.drawable.show_on_map, "SHOW_ON_MAP_TAG", true, mapListener));
		headerBar.addButton(new MenuButton(R.drawable.view_list, "SHOW_ON_LIST_TAG", false, null));
		headerBar.addButton(new MenuButton(R.drawable.refresh, "REFRESH_TAG", true, refreshListener));
		headerBar.showProgressBar(View.GONE);
	}

	/**
	 * Opens the map of the same stops.
	 */
	final void openMap() {
		try {
			startActivity(new Intent(this, ShowAllOnMap.class));
		} catch (Exception ex) {
			Log.e(getClass().getName(), ex.toString());
		}
	}

	/**
	 * Opens the stop's timetable; the stop travels as the "StopPoint" extra.
	 */
	final void openStopPointDetails(BaseGeoPOI stopPoint) {
		try {
			Intent intent = new Intent(this, StopPointDetails.class);
			intent.putExtra("StopPoint", stopPoint);
			startActivity(intent);
		} catch (Exception ex) {
			Log.e(getClass().getName(), ex.toString());
		}
	}

	/**
	 * Fills the row's departures table with one row per line: number and destination. A null or
	 * empty list hides the table.
	 */
	final void showLines(ArrayList<Line> lines, View view) {
		TableLayout table = (TableLayout) view.findViewById(R.id.stop_point_item__lines);
		// A recycled row still holds the previous stop's lines.
		table.removeAllViews();
		if (lines == null || lines.isEmpty()) {
			table.setVisibility(View.GONE);
			return;
		}
		for (Line line : lines) {
			TableRow row = new TableRow(this);
			TextView number = new TextView(this);
			number.setPadding(0, 0, 12, 0);
			number.setText(line.getLineNumber());
			TextView destination = new TextView(this);
			destination.setText(line.getDestination());
			row.addView(number);
			row.addView(destination);
			table.addView(row);
		}
		table.setVisibility(View.VISIBLE);
	}

	/**
	 * Opens the journey planner with the stop as destination (first directions option) or origin
	 * (second), as stoppoint.ShowOnMap does.
	 */
	@Override
	public void onPoiSelected(String name, double latitude, double longitude, int pos) {
		ShowOnMap.openDirections(this, appPreferences, options[pos], name, latitude, longitude);
	}

	@Override
	protected void onDestroy() {
		// The task's dialog is dismissed before the task is cancelled.
		if (loadTask != null) {
			loadTask.dismissDialog();
			loadTask.cancel(true);
		}
		super.onDestroy();
	}
}
