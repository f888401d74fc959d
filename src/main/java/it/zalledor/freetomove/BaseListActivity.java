package it.zalledor.freetomove;

import android.app.ListActivity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

/**
 * Base for list screens: it creates the preferences, adds the shared menu and finishes when a dialog is
 * cancelled.
 */
public abstract class BaseListActivity extends ListActivity implements
		DialogInterface.OnCancelListener {
	public AppPreferences appPreferences;
	public HeaderBar headerBar = null;

	@Override
	public void onCancel(DialogInterface dialog) {
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		this.appPreferences = new AppPreferences(this);
		super.onCreate(savedInstanceState);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean result = super.onCreateOptionsMenu(menu);
		this.appPreferences.addMenuItems(menu, 1, 31);
		return result;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		appPreferences.handleMenuItem(item);
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onRestart() {
		// The preferences are rebuilt on every restart, so any state held by the old one is dropped.
		this.appPreferences = new AppPreferences(this);
		super.onRestart();
	}

}
