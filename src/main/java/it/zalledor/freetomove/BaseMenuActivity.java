package it.zalledor.freetomove;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import it.zalledor.freetomove.business.journeyplanning.RequestInfo;

/**
 * Base for menu screens: it prepares the preferences and intent extras, adds the shared menu items and
 * finishes when a dialog is cancelled.
 */
public abstract class BaseMenuActivity extends Activity implements
		DialogInterface.OnCancelListener {
	public Bundle extras;
	public AppPreferences appPreferences;
	public HeaderBar headerBar = null;
	protected RequestInfo requestInfo;
	protected boolean loading = false;
	protected boolean failed = false;

	public String[] options;

	public final View.OnClickListener refreshListener = new BaseMenuRefreshClickListener(this);

	/**
	 * Loads the screen content; the refresh button calls it again.
	 */
	protected abstract void setUp();

	@Override
	public void onCancel(DialogInterface dialog) {
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The preferences and extras are ready as soon as a subclass's call to super.onCreate returns.
		this.appPreferences = new AppPreferences(this);
		extras = this.getIntent().getExtras();
		super.onCreate(savedInstanceState);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean result = super.onCreateOptionsMenu(menu);
		// The shared items are added after the platform menu is built, and the platform's result
		// is kept.
		this.appPreferences.addMenuItems(menu, 1, 31);
		return result;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The preferences handle the item first; the result from super is returned in every case.
		appPreferences.handleMenuItem(item);
		return super.onOptionsItemSelected(item);
	}

}
