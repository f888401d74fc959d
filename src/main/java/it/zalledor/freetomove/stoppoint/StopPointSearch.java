package it.zalledor.freetomove.stoppoint;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.AutoCompleteTextView;

import it.zalledor.freetomove.AppPreferences;
import it.zalledor.freetomove.HeaderBar;
import it.zalledor.freetomove.business.stoppoint.StopPoint;
import it.zalledor.freetomove.cocities.R;

/**
 * Finds a stop by name or code: the typed text goes to the city's StopPointSearch service and a
 * picked suggestion opens the stop's timetable.
 */
public class StopPointSearch extends Activity {

	AppPreferences appPreferences;
	AutoCompleteTextView searchField;
	protected HeaderBar headerBar = null;

	/**
	 * Shows or hides the progress bar; the filter calls it from its worker thread.
	 */
	void setLoading(boolean loading) {
		runOnUiThread(new StopPointSearchProgressRunnable(this, loading));
	}

	/**
	 * Opens the stop's timetable; the stop travels as the "StopPoint" extra.
	 */
	final void openDetails(StopPoint stopPoint) {
		try {
			Intent intent = new Intent(this, StopPointDetails.class);
			intent.putExtra("StopPoint", stopPoint);
			startActivity(intent);
		} catch (Exception ex) {
			Log.e(getClass().getName(), ex.toString());
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.stop_point_search);
		appPreferences = new AppPreferences(this);

		headerBar = new HeaderBar(this);
		headerBar.setCurrentPosition(appPreferences.getSelectedCity().getName());
		headerBar.setCurrentStep(getString(R.string.stop_point_search__title));

		searchField = (AutoCompleteTextView) findViewById(R.id.stop_point_search__search_field);
		searchField.setAdapter(new StopPointSearchAdapter(this, this, R.layout.autocomplete_item));
		searchField.setOnItemClickListener(new StopPointSearchItemClickListener(this));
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
