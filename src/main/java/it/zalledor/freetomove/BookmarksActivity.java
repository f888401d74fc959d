package it.zalledor.freetomove;

import android.app.AlertDialog;
import android.util.Log;
import android.widget.EditText;

import it.zalledor.freetomove.database.POIBookmarkDao;
import it.zalledor.freetomove.cocities.R;

/**
 * Cursor-backed bookmark list. Each change opens the DAO, writes, closes it and reloads the
 * cursor.
 */
public abstract class BookmarksActivity extends CursorListActivity {

	protected POIBookmarkDao dbHelper;

	@Override
	protected void loadInBackground() {
		// Creates and opens a fresh DAO on every call; onLoadFinished closes it.
		dbHelper = new POIBookmarkDao(this);
		dbHelper.open();
	}

	/**
	 * Rename the selected bookmark by.
	 * 
	 * @param position
	 *            the position in the bookmark cursor of the item to rename.
	 * @param newTitle
	 *            the new title to assign.
	 */
	protected void renameBookmark(int position, String newTitle) {

		try {

			// An out-of-range position skips the update. Id and POIType together identify the
			// bookmark in the DAO call.
			if (cursor.moveToPosition(position)) {

				String id = cursor.getString(cursor.getColumnIndex("_id"));
				int poiType = cursor.getInt(cursor.getColumnIndex("POIType"));

				loadInBackground();
				dbHelper.updateName(id, poiType, newTitle);

			}

		} catch (Exception ex) {
			if (ex.getMessage() != null)
				Log.e(getClass().getName(), ex.getMessage());
		} finally {
			// Closes the DAO and reloads even after a failure. If the DAO was never created,
			// nothing reloads.
			if (dbHelper != null) {
				dbHelper.close();
				loadTask = new CursorLoadTask(this);
				loadTask.execute();
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see it.zalledor.freetomove.CursorListActivity#onLoadFinished()
	 */
	@Override
	protected void onLoadFinished() {
		if (dbHelper != null)
			dbHelper.close();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see it.zalledor.freetomove.CursorListActivity#editItem(int)
	 */
	@Override
	protected void editItem(int position) {

		// The cursor is moved to the edited row; position is also passed on to the rename.
		cursor.moveToPosition(position);
		String currentTitle = cursor.getString(cursor.getColumnIndex("DisplayName"));

		// asking user for the new bookmark name.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		// setting title.
		builder.setTitle(getString(R.string.global_bookmarks__edit_bookmark_title));

		// setting input field and default value.
		EditText input = new EditText(this);
		input.setText(currentTitle);

		builder.setView(input);

		// The typed text is read when Yes is pressed. A null negative listener just dismisses.
		builder.setPositiveButton(getString(R.string.global__yes), new EditBookmarkListener(this, position, input));

		// setting the cancel button.
		builder.setNegativeButton(getString(R.string.global_bookmarks__dismiss_dialog), null);
		AlertDialog alert = builder.create();
		alert.show();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see it.zalledor.freetomove.CursorListActivity#deleteItem(int)
	 */
	@Override
	protected void deleteItem(int position) {
		// building the confirmation dialog
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.global_bookmarks__poi_confirm_delete_title);

		// Getting name of element to delete
		if (cursor.moveToPosition(position)) {

			String name = cursor.getString(cursor.getColumnIndex("DisplayName"));

			builder.setMessage(String.format(getString(R.string.global_bookmarks__poi_confirm_delete_message), name));
			builder.setNegativeButton(R.string.global__no, new CancelDeleteListener(this));
			builder.setPositiveButton(R.string.global__yes, new ConfirmDeleteListener(this, position));
			builder.setIcon(android.R.drawable.ic_dialog_alert);
			builder.create().show();
		}

	}

	/**
	 * proceed to delete the item in the bookmarks.
	 * 
	 * @param position
	 *            the position of the bookmark to delete.
	 */
	protected void deleteBookmark(int position) {

		try {

			// Mirrors renameBookmark: read the id and type, reopen the DAO, write, then close and
			// reload in finally.
			if (cursor.moveToPosition(position)) {

				String id = cursor.getString(cursor.getColumnIndex("_id"));
				int poiType = cursor.getInt(cursor.getColumnIndex("POIType"));

				loadInBackground();
				dbHelper.delete(id, poiType);

			}

		} catch (Exception ex) {
			if (ex.getMessage() != null)
				Log.e(getClass().getName(), ex.getMessage());

		} finally {
			if (dbHelper != null) {
				dbHelper.close();

				loadTask = new CursorLoadTask(this);
				loadTask.execute();
			}
		}

	}

}
