/*
 * Lists the saved trip bookmarks that lie inside the selected city's bounding box and lets the
 * user open, rename or delete them. The overridden CursorListActivity hooks split the load:
 * loadInBackground opens the DAO, queryCursor reads the rows, onCursorLoaded binds them to the
 * list and onLoadFinished closes the DAO. Rename and delete reopen the DAO by calling
 * loadInBackground directly. They then change the row by its _id, close the DAO and start a new
 * CursorLoadTask so the list is read again. Opening a bookmark rebuilds a RequestInfo from the
 * row's columns and hands it to TripBookmarkListDetails.
 */
package it.zalledor.freetomove.journeyplanning;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.widget.EditText;
import android.widget.SimpleCursorAdapter;

import it.zalledor.freetomove.CursorListActivity;
import it.zalledor.freetomove.CursorLoadTask;
import it.zalledor.freetomove.business.journeyplanning.JourneyLocation;
import it.zalledor.freetomove.business.journeyplanning.RequestInfo;
import it.zalledor.freetomove.cocities.R;
import it.zalledor.freetomove.database.TripBookmarkDao;

import java.util.Date;

public class TripBookmarkList extends CursorListActivity {

	/**
	 * Each call to loadInBackground replaces this with a new, opened DAO. onLoadFinished and the
	 * finally blocks of renameBookmark and deleteBookmark close it.
	 */
	protected TripBookmarkDao bookmarkDatabase;
	private SimpleCursorAdapter cursorAdapter = null;

	@Override
	protected void startLoading() {
		super.startLoading();
		
		// The header shows the selected city's name as the position and the bookmarks title as the
		// step.
		headerBar.setCurrentPosition(appPreferences.getSelectedCity().getName());
		headerBar.setCurrentStep(getString(R.string.global_bookmarks__title));
		
		listView.setOnItemClickListener(new BookmarkItemClickListener(this));
		listView.setOnItemLongClickListener(new BookmarkItemLongClickListener(this));
	}

	@Override
	protected void loadInBackground() {
		bookmarkDatabase = new TripBookmarkDao(this);
		bookmarkDatabase.open();
	}

	@Override
	protected void onLoadFinished() {
		if (bookmarkDatabase != null) {
			bookmarkDatabase.close();
		}		
	}
	
	@Override
	protected Cursor queryCursor() {
		// City corners are held as integer microdegrees, and dividing by 1E6 gives decimal
		// degrees, e.g. 45123456 becomes 45.123456. The arguments go in the order lower-left
		// latitude, lower-left longitude, upper-right latitude, upper-right longitude.
		return bookmarkDatabase.queryInArea(
			appPreferences.getSelectedCity().getLowerLeft().getLatitudeE6()/1E6,
			appPreferences.getSelectedCity().getLowerLeft().getLongitudeE6()/1E6,
			appPreferences.getSelectedCity().getUpperRight().getLatitudeE6()/1E6,
			appPreferences.getSelectedCity().getUpperRight().getLongitudeE6()/1E6
		);
	}

	@Override
	protected void onCursorLoaded() {
		// Only the DisplayName column is shown, in the single TextView of each row layout.
		// SimpleCursorAdapter also needs the cursor to carry an _id column, which the rename and
		// delete paths read as well.
		String[] from = new String[] { "DisplayName" };
		int[] to = new int[] { R.id.trip_bookmark_item__display_name };

        cursorAdapter = new SimpleCursorAdapter(this, R.layout.trip_bookmark_item, cursor, from, to);
        setListAdapter(cursorAdapter);
	}
	
	@Override
	protected void deleteItem(int position) {
		final AlertDialog.Builder confirmDialog = new AlertDialog.Builder(this);
		confirmDialog.setTitle(R.string.global_bookmarks__poi_confirm_delete_title);
		String bookmarkName;
		
		// If position is outside the cursor, moveToPosition returns false and no dialog appears.
		// The dialog only asks for confirmation; BookmarkDeleteClickListener receives the position
		// for the actual deletion.
		if(cursor.moveToPosition(position)) {
			bookmarkName = cursor.getString(cursor.getColumnIndex("DisplayName"));
			confirmDialog.setMessage(String.format(getString(R.string.global_bookmarks__poi_confirm_delete_message),bookmarkName));
			confirmDialog.setNegativeButton(R.string.global__no, new BookmarkCancelClickListener(this));
			confirmDialog.setPositiveButton(R.string.global__yes, new BookmarkDeleteClickListener(this, position));
			confirmDialog.setIcon(android.R.drawable.ic_dialog_alert);
			confirmDialog.create().show();
		}
	}
	
	@Override
	protected void editItem(int position) {
		// The prefilled name is read from the row at position, the row that the rename changes.
		cursor.moveToPosition(position);
		String displayName = cursor.getString(cursor.getColumnIndex("DisplayName"));
		final AlertDialog.Builder editDialog = new AlertDialog.Builder(this);
		editDialog.setTitle(getString(R.string.global_bookmarks__edit_bookmark_title));
		final EditText input = new EditText(this);
		input.setText(displayName);
		editDialog.setView(input);
		// BookmarkRenameClickListener gets the row position and the input field holding the edited
		// name.
		editDialog.setPositiveButton(getString(R.string.global__yes), new BookmarkRenameClickListener(this, position, input))
					.setNegativeButton(getString(R.string.global_bookmarks__dismiss_dialog), null);
		editDialog.create().show();
	}
	
	final void openTripDetails(int position) {
		try {
			if (cursor.moveToPosition(position)) {
				Intent i;
				RequestInfo requestInfo;
				
				String detailsFromLocation = cursor.getString(cursor.getColumnIndex("FromLocation"));
				double detailsFromLatitude = cursor.getDouble(cursor.getColumnIndex("FromLatitude"));
				double detailsFromLongitude = cursor.getDouble(cursor.getColumnIndex("FromLongitude"));
				String detailsToLocation = cursor.getString(cursor.getColumnIndex("ToLocation"));
				double detailsToLatitude = cursor.getDouble(cursor.getColumnIndex("ToLatitude"));
				double detailsToLongitude = cursor.getDouble(cursor.getColumnIndex("ToLongitude"));
				int modalityType = cursor.getInt(cursor.getColumnIndex("ModalityType"));
				
				JourneyLocation detailsFrom = new JourneyLocation(detailsFromLatitude, detailsFromLongitude, detailsFromLocation);
				JourneyLocation detailsTo = new JourneyLocation(detailsToLatitude, detailsToLongitude, detailsToLocation);
				
				// Both date arguments are the current time, so the bookmarked route is planned
				// again for now, not for any stored time.
				requestInfo = new RequestInfo(detailsFrom, detailsTo, modalityType, new Date(), new Date());
				i = new Intent(this, TripBookmarkListDetails.class);
				i.putExtra("JOURNEY_PLANNING_REQUEST_INFO", requestInfo);
				startActivity(i);
			}
		} catch (Exception ex) {
			// String.valueOf turns a null exception message into the text "null" before it is
			// logged.
			Log.e(getClass().getName(), String.valueOf(ex.getMessage()));
		}
	}

	protected void renameBookmark(int position, String newName) {
		try {
			String id;
			
			if (cursor.moveToPosition(position)) {
				// The id is read from the current cursor before the DAO is reopened.
				id = cursor.getString(cursor.getColumnIndex("_id"));
				// Called directly only to get a fresh, opened DAO for this one update.
				loadInBackground();	
				bookmarkDatabase.updateName(id, newName);
			}
		} catch (Exception ex) {
			if (ex.getMessage() != null)
				Log.e(getClass().getName(), ex.getMessage());
		} finally {
			// This runs whether or not the update succeeded or the position existed. It closes the
			// DAO and starts a new CursorLoadTask so the list reflects the rename. If no DAO was
			// ever created, nothing is reloaded.
			if (bookmarkDatabase != null) {
				bookmarkDatabase.close();
				loadTask = new CursorLoadTask(this);
				loadTask.execute();
			}
		}
	}
	
	protected void deleteBookmark(int position) {
		try {
			String id;
			
			if (cursor.moveToPosition(position)) {
				id = cursor.getString(cursor.getColumnIndex("_id"));
				// Same pattern as renameBookmark: the row's _id is read first, then a fresh DAO is
				// opened for the delete.
				loadInBackground();	
				bookmarkDatabase.delete(id);
			}
		} catch (Exception ex) {
			Log.e(getClass().getName(), String.valueOf(ex.getMessage()));
		} finally {
			// The list is reloaded after every delete attempt so a removed row disappears.
			if (bookmarkDatabase != null) {
				bookmarkDatabase.close();
				loadTask = new CursorLoadTask(this);
				loadTask.execute();
			}
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.trip_bookmark_list);
		// Loading starts only once the layout has been set.
		startLoading();
	}
}
