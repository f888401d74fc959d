/*
 * Lists the cam bookmarks stored inside the selected city's bounds and lets the user open, rename
 * or delete them. loadInBackground opens a CamBookmarkDao, queryCursor reads the rows in the
 * city's bounding box, onCursorLoaded binds their display names to the list, and onLoadFinished
 * closes the DAO. Renames and deletes reopen the DAO, change the row found at the list position,
 * close the DAO again and start a new CursorLoadTask so the list reloads.
 */
package it.zalledor.freetomove.cam;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.widget.EditText;
import android.widget.SimpleCursorAdapter;

import it.zalledor.freetomove.CursorListActivity;
import it.zalledor.freetomove.CursorLoadTask;
import it.zalledor.freetomove.business.cam.Cam;
import it.zalledor.freetomove.cocities.R;
import it.zalledor.freetomove.database.cam.CamBookmarkDao;

public class CamBookmarkList extends CursorListActivity {

	private SimpleCursorAdapter adapter;
    /**
     * Opened by loadInBackground and closed by onLoadFinished, renameBookmark and deleteBookmark;
     * queryCursor needs it open.
     */
    protected CamBookmarkDao bookmarks;

    final void openBookmark(int i) {
        try {
            // For an out-of-range position, moveToPosition returns false and nothing happens.
            if(cursor.moveToPosition(i)){
                String id = cursor.getString(cursor.getColumnIndex("_id"));
                String displayName = cursor.getString(cursor.getColumnIndex("DisplayName"));
                double latitude = cursor.getDouble(cursor.getColumnIndex("Latitude"));
                double longitude = cursor.getDouble(cursor.getColumnIndex("Longitude"));
                String url = cursor.getString(cursor.getColumnIndex("Url"));
                // The Cam is sent as the "Cam" extra, which is the key CamDetails reads in
                // initViews.
                Cam cam = new Cam(id, latitude, longitude, displayName, url);
                // Start cam details activity
                Intent intent = new Intent(this, CamBookmarkDetails.class);
                intent.putExtra("Cam", cam);
                startActivity(intent);
            }
        } catch (Exception e) {
            Log.e(getClass().getName(), String.valueOf(e.getMessage()));
        }
    }

    @Override
    protected void loadInBackground(){
        //Initializing database
        bookmarks = new CamBookmarkDao(this);
        bookmarks.open();
    }

    protected void renameBookmark(int i, String displayName) {
        try {
            if(cursor.moveToPosition(i)) {
                String id = cursor.getString(cursor.getColumnIndex("_id"));
                // Reopens the DAO, which onLoadFinished closed after the last load, before
                // writing.
                loadInBackground();
                bookmarks.updateName(id, displayName);
            }
        } catch (Exception e) {
            if (e.getMessage() != null) {
                Log.e(getClass().getName(), e.getMessage());
            }
        } finally {
            // Runs even when the update threw, so the DAO is closed and the list reloads as long
            // as the DAO was ever created.
            if (bookmarks != null){
                bookmarks.close();
                //Load list
                loadTask = new CursorLoadTask(this);
                loadTask.execute();
            }
        }
    }

    @Override
    protected void onLoadFinished(){
        if (bookmarks != null){
            bookmarks.close();
        }
    }

    @Override
	protected void editItem(int i) {
        // The dialog is pre-filled with the current name, and the rename listener receives the row
        // index and the EditText.
        cursor.moveToPosition(i);
        String oldName = cursor.getString(cursor.getColumnIndex("DisplayName"));
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle(getString(R.string.global_bookmarks__edit_bookmark_title));
        final EditText editText = new EditText(this);
        editText.setText(oldName);
        dialog.setView(editText);
        dialog.setPositiveButton(getString(R.string.global__yes), new BookmarkRenameListener(this, i, editText))
                .setNegativeButton(getString(R.string.global_bookmarks__dismiss_dialog), null);
        dialog.create().show();
	}

	@Override
	protected void startLoading() {
        //Base initialization
        super.startLoading();
        //Selected region
        headerBar.setCurrentPosition(appPreferences.getSelectedCity().getName());
        //Current step
		headerBar.setCurrentStep(getString(R.string.global_bookmarks__title));
        //Set click on element listener
        listView.setOnItemClickListener(new BookmarkItemClickListener(this));
        //Set long click on element listener
        listView.setOnItemLongClickListener(new BookmarkItemLongClickListener(this));
	}

	@Override
	protected void deleteItem(int i) {
        //Alert builder
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.global_bookmarks__poi_confirm_delete_title);
        // The confirmation is shown only when the position is valid, with the item's name
        // formatted into the message.
        if(cursor.moveToPosition(i)){
            String itemName = cursor.getString(cursor.getColumnIndex("DisplayName"));
            builder.setMessage(String.format(getString(R.string.global_bookmarks__poi_confirm_delete_message), itemName));
            builder.setNegativeButton(R.string.global__no, new DialogCancelListener(this));
            builder.setPositiveButton(R.string.global__yes, new BookmarkDeleteListener(this, i));
            builder.setIcon(android.R.drawable.ic_dialog_alert);
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        }
	}

    @Override
    protected Cursor queryCursor() {
        // Converts the city corners from microdegrees to degrees, e.g. 45123456 to 45.123456, and
        // passes lower-left latitude and longitude, then upper-right latitude and longitude.
        return bookmarks.queryInArea(appPreferences.getSelectedCity().getLowerLeft().getLatitudeE6() / 1E6, appPreferences.getSelectedCity().getLowerLeft().getLongitudeE6() / 1E6,
                appPreferences.getSelectedCity().getUpperRight().getLatitudeE6() / 1E6, appPreferences.getSelectedCity().getUpperRight().getLongitudeE6() / 1E6);
    }

	@Override
	protected void onCursorLoaded() {
        //List adapter parameters
        String[] from = new String[] { "DisplayName" };
        // Maps the DisplayName column to the item's text view, matched by position with from.
        int[] to = new int[] { R.id.cam_bookmark_item__display_name };
        // Now create a simple cursor adapter
        adapter = new SimpleCursorAdapter(this, R.layout.cam_bookmark_item, cursor, from, to);
        setListAdapter(adapter);
	}

    protected void deleteBookmark(int i) {
        try {
            if(cursor.moveToPosition(i)) {
                String id = cursor.getString(cursor.getColumnIndex("_id"));
                // Same pattern as renameBookmark: reopen the DAO, delete by _id, then close it and
                // reload in finally.
                loadInBackground();
                bookmarks.delete(id);
            }
        } catch (Exception e) {
            Log.e(getClass().getName(), String.valueOf(e.getMessage()));
        } finally {
            if (bookmarks != null){
                bookmarks.close();
                //Load list
                loadTask = new CursorLoadTask(this);
                loadTask.execute();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before startLoading, which configures the header bar and the list
        // view's click listeners.
        setContentView(R.layout.cam_bookmark_list);
        startLoading();
    }
}
