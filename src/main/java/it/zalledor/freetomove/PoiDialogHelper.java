package it.zalledor.freetomove;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.EditText;

import it.zalledor.freetomove.database.POIBookmarkDao;
import it.zalledor.freetomove.cocities.R;

/**
 * Builds the POI option and add-bookmark dialogs. Subclasses decide what a chosen option does
 * through onPoiSelected.
 */
public abstract class PoiDialogHelper implements PoiActionCallback {

	Context context;

	protected POIBookmarkDao dbHelper;

	/**
	 * Constructor.
	 */
	public PoiDialogHelper(Context context) {
		this.context = context;
	}

	/**
	 * handle the database opening.
	 */
	final void openDatabase() {
		// The DAO is created lazily and reused; every open is expected to be paired with
		// closeDatabase.
		if (dbHelper == null)
			dbHelper = new POIBookmarkDao(context);
		
		dbHelper.open();
	}

	/**
	 * handle the database closing.
	 */
	final void closeDatabase() {
		// Calling this before any open does nothing.
		if (dbHelper != null)
			dbHelper.close();
	}

	/**
	 * Shows a dialog to the user asking for direction options.
	 * 
	 * @param poiId
	 * @param poiTitle
	 * @param poiLatitude
	 * @param poiLongitude
	 */
	public void showPoiOptionsDialog(String poiId, String poiTitle, double poiLatitude, double poiLongitude) {

		// Creating dialog to select mode.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);

		// setting title and main gravity.
		builder.setTitle(String.format(context.getString(R.string.global__POI_options), poiTitle));

		// setting items respectively to direction modes and additional issues.
		CharSequence[] items = context.getResources().getStringArray(R.array.journey_planner_location__get_directions_from_to_array);

		// The tapped index in this string array becomes selectedItem, so the array order defines
		// the options. poiId is not forwarded.
		builder.setItems(items, new PoiOptionListener(this, poiTitle, poiLatitude, poiLongitude));

		// setting the cancel button.
		builder.setNegativeButton(context.getString(R.string.global_bookmarks__dismiss_dialog), null);

		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * Shows the user a prompt to name the poi to add to bookmark.
	 * 
	 * @param poiId
	 * @param poiTitle
	 * @param poiType
	 * @param poiLatitude
	 * @param poiLongitude
	 */
	public void showAddBookmarkDialog(String poiId, String poiTitle, int poiType, double poiLatitude, double poiLongitude) {

		// ask user to add poi to bookmarks.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);

		// setting title.
		builder.setTitle(context.getString(R.string.global_bookmarks__add_to_bookmark_title));

		// setting input field and default value.
		EditText input = new EditText(context);
		input.setText(poiTitle);

		builder.setView(input);

		// The name is read from the field only when Yes is pressed; id, type and coordinates are
		// fixed now.
		builder.setPositiveButton(context.getString(R.string.global__yes), new AddBookmarkListener(this, poiId, poiType, input, poiLatitude, poiLongitude));

		// setting the cancel button.
		builder.setNegativeButton(context.getString(R.string.global_bookmarks__dismiss_dialog), null);

		AlertDialog alert = builder.create();
		alert.show();
	}

}
