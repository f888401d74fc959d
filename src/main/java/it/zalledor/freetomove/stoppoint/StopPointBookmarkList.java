package it.zalledor.freetomove.stoppoint;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.widget.SimpleCursorAdapter;

import it.zalledor.freetomove.BookmarksActivity;
import it.zalledor.freetomove.business.stoppoint.StopPoint;
import it.zalledor.freetomove.cocities.R;

/**
 * The stop bookmarks (POI type 0) inside the selected city.
 */
public class StopPointBookmarkList extends BookmarksActivity {

	private SimpleCursorAdapter adapter;

	/**
	 * Rebuilds the stop from the cursor row and opens its bookmark details; an out-of-range
	 * position does nothing.
	 */
	final void openBookmark(int i) {
		try {
			if (cursor.moveToPosition(i)) {
				String id = cursor.getString(cursor.getColumnIndex("_id"));
				String displayName = cursor.getString(cursor.getColumnIndex("DisplayName"));
				double latitude = cursor.getDouble(cursor.getColumnIndex("Latitude"));
				double longitude = cursor.getDouble(cursor.getColumnIndex("Longitude"));
				Intent intent = new Intent(this, StopPointBookmarkDetails.class);
				intent.putExtra("StopPoint", new StopPoint(id, latitude, longitude, displayName));
				startActivity(intent);
			}
		} catch (Exception e) {
			Log.e(getClass().getName(), e.toString());
		}
	}

	@Override
	protected void startLoading() {
		super.startLoading();
		headerBar.setCurrentPosition(appPreferences.getSelectedCity().getName());
		headerBar.setCurrentStep(getString(R.string.global_bookmarks__title));
		listView.setOnItemClickListener(new StopPointBookmarkListClickListener(this));
		listView.setOnItemLongClickListener(new StopPointBookmarkListLongClickListener(this));
	}

	@Override
	protected Cursor queryCursor() {
		// E6 city bounds in degrees: lower-left latitude and longitude, then upper-right.
		return dbHelper.queryInArea(0, appPreferences.getSelectedCity().getLowerLeft().getLatitudeE6() / 1E6, appPreferences.getSelectedCity().getLowerLeft().getLongitudeE6() / 1E6,
				appPreferences.getSelectedCity().getUpperRight().getLatitudeE6() / 1E6, appPreferences.getSelectedCity().getUpperRight().getLongitudeE6() / 1E6);
	}

	@Override
	protected void onCursorLoaded() {
		String[] from = new String[] { "DisplayName" };
		int[] to = new int[] { R.id.stop_point_bookmark_item__display_name };
		adapter = new SimpleCursorAdapter(this, R.layout.stop_point_bookmark_item, cursor, from, to);
		setListAdapter(adapter);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.stop_point_bookmark_list);
		// The layout is set first because startLoading configures the list view's listeners.
		startLoading();
	}
}
