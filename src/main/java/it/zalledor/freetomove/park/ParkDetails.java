package it.zalledor.freetomove.park;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import it.zalledor.freetomove.BaseMenuActivity;
import it.zalledor.freetomove.HeaderBar;
import it.zalledor.freetomove.business.MenuButton;
import it.zalledor.freetomove.business.journeyplanning.JourneyLocation;
import it.zalledor.freetomove.business.park.Park;
import it.zalledor.freetomove.business.park.ParkTypes;
import it.zalledor.freetomove.cocities.R;

/**
 * Shows the park passed in the "Parking" parcelable extra, reloaded from the city's SinglePark
 * service.
 */
public class ParkDetails extends BaseMenuActivity {

	Park park;
	/** shown by ParkSingleLoadTask while the park loads */
	ProgressDialog loadingDialog = null;
	private boolean bookmarksEnabled = false;
	private ParkSingleLoadTask loadTask = null;
	/** builds the directions and add-bookmark dialogs */
	private ParkDetailsDialogHelper dialogHelper;

	final View.OnClickListener addBookmarkListener = new BookmarkAddClickListener(this);
	final View.OnClickListener showOnMapListener = new OpenShowOnMapListener(this);
	final View.OnClickListener directionsListener = new DetailsDirectionsListener(this);
	final View.OnClickListener feedbackListener = new FeedbackClickListener(this);

	/**
	 * Loads the park; the refresh button calls it again.
	 */
	@Override
	protected void setUp() {
		loadTask = new ParkSingleLoadTask(this);
		loadTask.execute();
	}

	/**
	 * The park as the previous screen passed it; the load replaces it with the service's copy.
	 */
	void loadParkFromExtras() {
		park = extras.getParcelable("Parking");
	}

	/**
	 * Shows the park's type, spaces, tariff and ticket flags. Free spaces appear only when the
	 * city offers DynamicParking and the rate code is not -1, as in the list.
	 */
	void updateDetails() {
		((TextView) findViewById(R.id.park_details__type)).setText(ParkTypes.getTypeStringResId(park.getType()));
		((TextView) findViewById(R.id.park_details__spaces)).setText(String.format(getString(R.string.park_user_feedback__real_time_capacity_max), park.getSpaces()));
		TextView freeSpaces = (TextView) findViewById(R.id.park_details__free_spaces);
		if (appPreferences.getSelectedCity().findSectionByName("DynamicParking") != null && park.getRateCode() != -1) {
			freeSpaces.setText(String.format(getString(R.string.park_user_feedback__real_time_capacity), park.getRateCode()));
			freeSpaces.setVisibility(View.VISIBLE);
		} else
			freeSpaces.setVisibility(View.GONE);
		((TextView) findViewById(R.id.park_details__disabled_spots)).setText(String.format(getString(R.string.park_details__disabled_spots), park.getDisabledSpots()));
		((TextView) findViewById(R.id.park_details__tariff)).setText(String.format(getString(R.string.park_details__tariff), park.getTariff() == null ? "" : park.getTariff()));
		((TextView) findViewById(R.id.park_details__day_ticket)).setText(String.format(getString(R.string.park_details__day_ticket), getString(park.isDayTicket() ? R.string.global__yes : R.string.global__no)));
		((TextView) findViewById(R.id.park_details__timed)).setText(String.format(getString(R.string.park_details__timed), getString(park.isTimed() ? R.string.global__yes : R.string.global__no)));
	}

	/**
	 * Asks whether the park is the origin or the destination of a journey.
	 */
	void showPoiOptionsDialog(String id, String name, double latitude, double longitude) {
		dialogHelper.showPoiOptionsDialog(id, name, latitude, longitude);
	}

	/**
	 * Asks for the name under which the park is bookmarked as the given type.
	 */
	void showAddBookmarkDialog(String id, String name, int type, double latitude, double longitude) {
		dialogHelper.showAddBookmarkDialog(id, name, type, latitude, longitude);
	}

	/**
	 * Opens the journey planner with the park as destination (first directions option) or origin
	 * (second), with the modes park.ShowOnMap uses.
	 */
	public void onPoiSelected(String name, double latitude, double longitude, int pos) {
		JourneyLocation point = new JourneyLocation(latitude, longitude, name);
		ShowOnMap.openDirections(this, appPreferences, options[pos], point, point);
	}

	/**
	 * Header: park name and title, then bookmark (if ParkList enables it), map, directions (if
	 * JourneyPlanner), feedback (if ParkQualityFeedback or ParkUserFeedback) and refresh.
	 */
	public void setupToolbar() {
		headerBar = new HeaderBar(this);
		headerBar.setCurrentPosition(park.getName());
		headerBar.setCurrentStep(getString(R.string.park_details__title));
		if (appPreferences.getSelectedCity().findSectionByName("ParkList") != null && appPreferences.getSelectedCity().findSectionByName("ParkList").findAttribute("Bookmarks") != null)
			bookmarksEnabled = Boolean.parseBoolean(appPreferences.getSelectedCity().findSectionByName("ParkList").findAttribute("Bookmarks").getValue());
		if (bookmarksEnabled)
			headerBar.addButton(new MenuButton(R.drawable.add_to_bookmarks, "ADD_TO_BOOKMARK", true, addBookmarkListener));
		headerBar.addButton(new MenuButton(R.drawable.show_on_map, "SHOW_ON_MAP_TAG", true, showOnMapListener));
		if (appPreferences.getSelectedCity().findSectionByName("JourneyPlanner") != null)
			headerBar.addButton(new MenuButton(R.drawable.get_directions, "GET_DIRECTIONS", true, directionsListener));
		if (appPreferences.getSelectedCity().findSectionByName("ParkQualityFeedback") != null || appPreferences.getSelectedCity().findSectionByName("ParkUserFeedback") != null)
			headerBar.addButton(new MenuButton(R.drawable.home_q_o_s, "FEEDBACK_TAG", true, feedbackListener));
		headerBar.addButton(new MenuButton(R.drawable.refresh, "REFRESH_TAG", true, refreshListener));
		headerBar.showProgressBar(View.GONE);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.park_details);
		loadParkFromExtras();
		dialogHelper = new ParkDetailsDialogHelper(this, this);
		setupToolbar();
		setUp();
	}

	@Override
	protected void onDestroy() {
		if (loadingDialog != null && loadingDialog.isShowing())
			loadingDialog.dismiss();
		if (loadTask != null)
			loadTask.cancel(true);
		super.onDestroy();
	}
}
