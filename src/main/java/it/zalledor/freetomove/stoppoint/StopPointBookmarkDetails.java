/*
 * Details screen for a bookmarked stop. After the parent's setup, it hides the add-to-bookmark
 * button, replaces the map button with one wired to its own listener, and turns bookmarks off. Any
 * setup exception is printed and swallowed.
 */
package it.zalledor.freetomove.stoppoint;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;

import it.zalledor.freetomove.business.MenuButton;
import it.zalledor.freetomove.cocities.R;

public class StopPointBookmarkDetails extends StopPointDetails {
	
	final OnClickListener showOnMapListener = new StopPointBookmarkDetailsMapListener(this);
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			headerBar.setButtonVisibility("ADD_TO_BOOKMARK", View.GONE);
			headerBar.replaceButton(new MenuButton(R.drawable.show_on_map, "SHOW_ON_MAP_TAG", true, showOnMapListener));
			bookmarksEnabled = false;
		}
		catch(Exception ex) {
			ex.printStackTrace();
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The options menu is filled by appPreferences, and returning true lets it show.
		appPreferences.addMenuItems(menu, 1, 31, 26);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		appPreferences.handleMenuItem(item);
		// The superclass still handles the item after the preferences do.
		return super.onOptionsItemSelected(item);
	}
	
}
