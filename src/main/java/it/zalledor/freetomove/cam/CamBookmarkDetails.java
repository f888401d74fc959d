/*
 * Shows a bookmarked cam on the CamDetails screen, replacing the toolbar's bookmark button with a
 * map button driven by a bookmark-specific listener.
 */
package it.zalledor.freetomove.cam;

import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import it.zalledor.freetomove.business.MenuButton;
import it.zalledor.freetomove.cocities.R;

public class CamBookmarkDetails extends CamDetails {

    final View.OnClickListener showBookmarkOnMapListener = new CamBookmarkDetailsMapListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            // Runs after super.onCreate has built the header bar; the add button is hidden because
            // this screen is opened for a stored bookmark.
            headerBar.setButtonVisibility("ADD_TO_BOOKMARK", android.view.View.GONE);
            headerBar.replaceButton(new MenuButton(R.drawable.show_on_map, "SHOW_ON_MAP_TAG", true, showBookmarkOnMapListener));
            // Set only when every step above has succeeded; an exception leaves failed as it was.
            failed = false;

        } catch (Exception ex) {
            //Send warning to log
            Log.e(getClass().getName(), String.valueOf(ex.getMessage()));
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
