package it.zalledor.freetomove.stoppoint;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import it.zalledor.freetomove.BaseMenuActivity;
import it.zalledor.freetomove.HeaderBar;
import it.zalledor.freetomove.business.MenuButton;
import it.zalledor.freetomove.business.stoppoint.Schedule;
import it.zalledor.freetomove.business.stoppoint.StopPoint;
import it.zalledor.freetomove.cocities.R;

import java.util.ArrayList;

/**
 * Shows the next departures of the stop passed in the "StopPoint" parcelable extra.
 */
public class StopPointDetails extends BaseMenuActivity {

	StopPoint stopPoint;
	/** shown by ScheduleListLoader while the schedules load */
	ProgressDialog progressDialog = null;
	/** read from the StopList Bookmarks parameter when the toolbar is built */
	boolean bookmarksEnabled = false;
	private ScheduleListLoader loadTask = null;
	/** builds the directions and add-bookmark dialogs */
	private StopPointDetailsDialogHelper dialogHelper;

	final View.OnClickListener addBookmarkListener = new StopPointDetailsAddBookmarkListener(this);
	final View.OnClickListener showOnMapListener = new StopPointDetailsMapListener(this);
	final View.OnClickListener directionsListener = new StopPointDetailsDirectionsListener(this);
	final View.OnClickListener ratingListener = new StopPointDetailsRatingListener(this);

	/**
	 * Loads the schedules; the refresh button calls it again.
	 */
	@Override
	protected void setUp() {
		loadTask = new ScheduleListLoader(this);
		// ScheduleListLoader casts its parameters to Void[].
		loadTask.execute(new Void[0]);
	}

	/**
	 * Shows one row per departure: time, line and destination. A null list (failed load) keeps
	 * the rows shown.
	 */
	void applySchedules(ArrayList schedules) {
		headerBar.setButtonVisibility("REFRESH_TAG", View.VISIBLE);
		headerBar.setProgressBarVisibility(View.GONE);
		if (schedules == null)
			return;
		TableLayout table = (TableLayout) findViewById(R.id.stop_point_details__schedules);
		table.removeAllViews();
		for (Schedule schedule : (ArrayList<Schedule>) schedules) {
			TableRow row = new TableRow(this);
			row.addView(newCell(DateFormat.getTimeFormat(this).format(schedule.getDate())));
			row.addView(newCell(schedule.getName()));
			row.addView(newCell(schedule.getDescription()));
			table.addView(row);
		}
		findViewById(R.id.stop_point_details__no_schedules).setVisibility(schedules.isEmpty() ? View.VISIBLE : View.GONE);
	}

	private TextView newCell(String text) {
		TextView cell = new TextView(this);
		cell.setPadding(0, 0, 12, 0);
		cell.setText(text);
		return cell;
	}

	/**
	 * Asks whether the stop is the origin or the destination of a journey.
	 */
	void showPoiOptionsDialog(String id, String name, double latitude, double longitude) {
		dialogHelper.showPoiOptionsDialog(id, name, latitude, longitude);
	}

	/**
	 * Asks for the name under which the stop is bookmarked as the given type.
	 */
	void showAddBookmarkDialog(String id, String name, int type, double latitude, double longitude) {
		dialogHelper.showAddBookmarkDialog(id, name, type, latitude, longitude);
	}

	/**
	 * Opens the journey planner with the stop as destination (first directions option) or origin
	 * (second), as stoppoint.ShowOnMap does.
	 */
	public void onPoiSelected(String name, double latitude, double longitude, int pos) {
		ShowOnMap.openDirections(this, appPreferences, options[pos], name, latitude, longitude);
	}

	/**
	 * Header: stop name and title, then bookmark (if StopList enables it), map, directions (if
	 * JourneyPlanner), rating (if PTQualityFeedback) and refresh.
	 */
	public void setupToolbar() {
		headerBar = new HeaderBar(this);
		headerBar.setCurrentPosition(stopPoint.getName());
		headerBar.setCurrentStep(getString(R.string.stop_point_details__title));
		if (appPreferences.getSelectedCity().findSectionByName("StopList") != null && appPreferences.getSelectedCity().findSectionByName("StopList").findAttribute("Bookmarks") != null)
			bookmarksEnabled = Boolean.parseBoolean(appPreferences.getSelectedCity().findSectionByName("StopList").findAttribute("Bookmarks").getValue());
		if (bookmarksEnabled)
			headerBar.addButton(new MenuButton(R.drawable.add_to_bookmarks, "ADD_TO_BOOKMARK", true, addBookmarkListener));
		headerBar.addButton(new MenuButton(R.drawable.show_on_map, "SHOW_ON_MAP_TAG", true, showOnMapListener));
		if (appPreferences.getSelectedCity().findSectionByName("JourneyPlanner") != null)
			headerBar.addButton(new MenuButton(R.drawable.get_directions, "GET_DIRECTIONS", true, directionsListener));
		if (appPreferences.getSelectedCity().findSectionByName("PTQualityFeedback") != null)
			headerBar.addButton(new MenuButton(R.drawable.home_q_o_s, "RATING_TAG", true, ratingListener));
		headerBar.addButton(new MenuButton(R.drawable.refresh, "REFRESH_TAG", true, refreshListener));
		headerBar.showProgressBar(View.GONE);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.stop_point_details);
		stopPoint = extras.getParcelable("StopPoint");
		dialogHelper = new StopPointDetailsDialogHelper(this, this);
		setupToolbar();
		setUp();
	}

	@Override
	protected void onDestroy() {
		if (progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();
		if (loadTask != null)
			loadTask.cancel(true);
		super.onDestroy();
	}
}
