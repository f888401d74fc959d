package it.zalledor.freetomove.park;

import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import it.zalledor.freetomove.business.MenuButton;
import it.zalledor.freetomove.cocities.R;

/**
 * The details of a bookmarked park: add-to-bookmark is hidden and the map shows the bookmark.
 */
public class ParkBookmarkDetails extends ParkDetails {

	final View.OnClickListener showBookmarkOnMapListener = new BookmarkShowOnMapListener(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			headerBar.setButtonVisibility("ADD_TO_BOOKMARK", View.GONE);
			headerBar.replaceButton(new MenuButton(R.drawable.show_on_map, "SHOW_ON_MAP_TAG", true, showBookmarkOnMapListener));
		} catch (Exception ex) {
			Log.e(getClass().getName(), ex.toString());
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		appPreferences.addMenuItems(menu, 1, 31, 26);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		appPreferences.handleMenuItem(item);
		return super.onOptionsItemSelected(item);
	}
}
