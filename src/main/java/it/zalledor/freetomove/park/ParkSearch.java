package it.zalledor.freetomove.park;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.AutoCompleteTextView;

import it.zalledor.freetomove.AppPreferences;
import it.zalledor.freetomove.HeaderBar;
import it.zalledor.freetomove.business.park.Park;
import it.zalledor.freetomove.cocities.R;

/**
 * Finds a park by name: the typed text goes to the city's ParkSearch service and a picked
 * suggestion opens the park's details.
 */
public class ParkSearch extends Activity {

	AppPreferences appPreferences;
	AutoCompleteTextView searchField;
	protected HeaderBar headerBar = null;

	/**
	 * Shows or hides the progress bar; the filter calls it from its worker thread.
	 */
	void setLoading(boolean loading) {
		runOnUiThread(new ParkSearchProgressTask(this, loading));
	}

	/**
	 * Opens the park's details; the park travels as the "Parking" extra.
	 */
	final void openParkDetails(Park park) {
		try {
			Intent intent = new Intent(this, ParkDetails.class);
			intent.putExtra("Parking", park);
			startActivity(intent);
		} catch (Exception ex) {
			Log.e(getClass().getName(), ex.toString());
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.park_search);
		appPreferences = new AppPreferences(this);

		headerBar = new HeaderBar(this);
		headerBar.setCurrentPosition(appPreferences.getSelectedCity().getName());
		headerBar.setCurrentStep(getString(R.string.park_home__search));

		searchField = (AutoCompleteTextView) findViewById(R.id.park_search__search_field);
		searchField.setAdapter(new ParkSearchAdapter(this, this, R.layout.autocomplete_item));
		searchField.setOnItemClickListener(new ParkSearchItemClickListener(this));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean result = super.onCreateOptionsMenu(menu);
		appPreferences.addMenuItems(menu, 1, 31);
		return result;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		appPreferences.handleMenuItem(item);
		return super.onOptionsItemSelected(item);
	}
}
