package it.zalledor.freetomove;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.GridView;

import it.zalledor.freetomove.cocities.R;

/**
 * Bookmarks home screen. It reuses the POI home layout, with one button per bookmark category
 * that the selected city enables.
 */
public class BookmarksHome extends Activity {
	AppPreferences appPreferences;
	protected GridView buttonsGrid;
	protected HeaderBar headerBar;

	public void initHeader() {
		this.headerBar = new HeaderBar(this);
		this.headerBar.setCurrentPosition(appPreferences.getSelectedCity().getName());
		this.headerBar.setCurrentStep(getString(R.string.global_bookmarks__title));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.poi_home);
		this.buttonsGrid = (GridView) findViewById(R.id.poi_home__buttons_container);
		this.appPreferences = new AppPreferences(this);

		initHeader();
		this.buttonsGrid.setAdapter(new BookmarksHomeAdapter(this, this));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean result = super.onCreateOptionsMenu(menu);

		this.appPreferences.addMenuItems(menu, 1, 31);

		return result;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		this.appPreferences.handleMenuItem(item);
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onRestart() {
		super.onRestart();

		// The city may have changed on another screen.
		this.appPreferences = new AppPreferences(this);

		initHeader();
		this.buttonsGrid.setAdapter(new BookmarksHomeAdapter(this, this));
	}
}
