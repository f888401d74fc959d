/*
 * Journey-planning home screen. onCreate builds a fresh AppPreferences, then a header showing the
 * selected city's name, then a button grid backed by JourneyHomeMenu; onRestart repeats those
 * steps. The planner and rating screens are started through openJourneyPlanner and openQoSRating,
 * which both log any exception instead of letting it escape.
 */
package it.zalledor.freetomove.journeyplanning;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.GridView;

import it.zalledor.freetomove.AppPreferences;
import it.zalledor.freetomove.HeaderBar;
import it.zalledor.freetomove.QoSRating;
import it.zalledor.freetomove.cocities.R;

public class JPHome extends Activity {
	protected AppPreferences appPreferences;
	protected GridView buttonsGrid;
	protected HeaderBar headerBar;

	/**
	 * Passes the selected city's name as the "CurrentCity" extra. Any exception while building or
	 * starting the intent is only logged, so the user stays on this screen.
	 */
	final void openJourneyPlanner() {
		try {
			
			Intent intent = new Intent(this, JourneyPlannerLocation.class);
			intent.putExtra("CurrentCity", this.appPreferences.getSelectedCity().getName());
			startActivity(intent);
		} catch (Exception ex) {
			Log.e(getClass().getName(), ex.toString());
		}
	}

	final void openQoSRating() {
		try {
			
			Intent intent = new Intent(this, QoSRating.class);
			intent.putExtra("POI_TYPE", "JPQoS");
			startActivity(intent);
		} catch (Exception ex) {
			// String.valueOf turns a null exception message into the text "null".
			Log.e(getClass().getName(), String.valueOf(ex.getMessage()));
		}
	}

	protected void initGrid() {

		buttonsGrid.setAdapter(new JourneyHomeMenu(this, this));
	}

	public void initHeader() {
		this.headerBar = new HeaderBar(this);
		this.headerBar.setCurrentPosition(appPreferences.getSelectedCity().getName());
		this.headerBar.setCurrentStep(getString(R.string.jp_home__title));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.poi_home);
		this.buttonsGrid = (GridView) findViewById(R.id.poi_home__buttons_container);
		// This must be set before initHeader, which reads the selected city from it.
		this.appPreferences = new AppPreferences(this);

		initHeader();
		initGrid();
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

		// A fresh AppPreferences plus a rebuilt header and grid make the screen show the city that
		// is selected when the user returns.
		this.appPreferences = new AppPreferences(this);

		initHeader();
		initGrid();
	}
}
