/*
 * Base for lists of points that offers a dialog of bookmark and direction options for each point.
 * showPoiOptions builds the option labels and hands clicks to PoiOptionsDialogListener. That
 * listener either calls addToBookmarks, whose name prompt saves through AddBookmarkDialogListener,
 * or calls the subclass's onPoiSelected. The options array is kept on the activity so the listener
 * can map a clicked index back to its label.
 */
package it.zalledor.freetomove;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.EditText;

import it.zalledor.freetomove.business.AddressUtils;
import it.zalledor.freetomove.business.journeyplanning.RequestInfo;
import it.zalledor.freetomove.cocities.R;
import it.zalledor.freetomove.database.POIBookmarkDao;

public abstract class PoiListActivity extends BaseListActivity {

	/**
	 * Set by openBookmarks and closed by AddBookmarkDialogListener after each save attempt.
	 */
	POIBookmarkDao bookmarks;
	protected boolean bookmarksEnabled = false;
	protected boolean directionsEnabled = false;

	protected String[] options;
	protected RequestInfo requestInfo;
	
	final void addToBookmarks(String source, String name, int row,
			double latitude, double longitude) {
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setTitle(getString(R.string.global_bookmarks__add_to_bookmark_title));

		// The input is prefilled with the point's name and read only when the yes button is
		// pressed.
		final EditText input = new EditText(this);
		input.setText(name);
		alert.setView(input);

		alert.setPositiveButton(getString(R.string.global__yes),
				new AddBookmarkDialogListener(this, source, row, input, latitude, longitude))
				.setNegativeButton(getString(R.string.global_bookmarks__dismiss_dialog), null);
		Dialog d = alert.create();
		d.show();
	}

	protected void openBookmarks() {
		bookmarks = new POIBookmarkDao(this);
		bookmarks.open();
	}
	
	public abstract void onPoiSelected(String source, double latitude,
			double longitude, int index);
	
	/**
	 * The options list holds the bookmark entries first, when bookmarksEnabled is set, then the direction
	 * entries, when directions are enabled.
	 */
	public void showPoiOptions(String source, String name, int row,
			double latitude, double longitude) {
		AlertDialog.Builder alert = new AlertDialog.Builder(this);

		alert.setTitle(String.format(
				getString(R.string.global__POI_options), name));

		// Each disabled group contributes an empty array to the merge.
		String[] bookmarkOptions = bookmarksEnabled ? getResources().getStringArray(
				R.array.global_bookmarks__options_array) : new String[0];
		String[] jPlannerOptions = directionsEnabled ? getResources()
				.getStringArray(
						R.array.journey_planner_location__get_directions_from_to_array)
				: new String[0];
		options = AddressUtils.mergeNonEmpty(bookmarkOptions, jPlannerOptions);

		alert.setItems(options,
			new PoiOptionsDialogListener(this, source, name, row, latitude, longitude))
			.setNegativeButton(getString(R.string.global_bookmarks__dismiss_dialog), null);
		alert.create().show();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Directions are offered only when the selected city has a section named JourneyPlanner.
		// bookmarksEnabled keeps its false default unless a subclass sets it.
		directionsEnabled = this.appPreferences.getSelectedCity().findSectionByName("JourneyPlanner") != null;
	}



}
