/*
 * Base for list screens that load a cursor in the background and offer edit and delete for each
 * row. Subclasses supply the query and the callbacks. startLoading hands them to a CursorLoadTask,
 * which shows a progress dialog, runs loadInBackground and queryCursor off the UI thread, then
 * calls onCursorLoaded and onLoadFinished. onRestart loads again, and onPause cancels the task and
 * closes the dialog.
 */
package it.zalledor.freetomove;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;

import it.zalledor.freetomove.cocities.R;

public abstract class CursorListActivity extends ListActivity implements DialogInterface.OnCancelListener {
	public Cursor cursor;
	protected ListView listView;
	protected AppPreferences appPreferences;			 	
	ProgressDialog progressDialog = null;
	protected CursorLoadTask loadTask = null;			
	protected HeaderBar headerBar = null;

	protected abstract void deleteItem(int position);
	
	protected abstract void editItem(int position);
	
	protected abstract void loadInBackground();
	
	protected abstract void onCursorLoaded();

	protected abstract void onLoadFinished();

	protected abstract Cursor queryCursor();

	/**
	 * The options array fills the list; OptionClickListener maps choice 0 to editItem and 1 to
	 * deleteItem for this row, and the negative button only closes the dialog.
	 */
	public void showOptionsDialog(int position) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);			
		builder.setTitle(this.getString(R.string.global_bookmarks__edit_delete_options_title));
		builder.setItems(this.getResources().getStringArray(
				R.array.global_bookmarks__edit_delete_options_array), 
				new OptionClickListener(this, position)).setNegativeButton(
						this.getString(R.string.global_bookmarks__dismiss_dialog), 
						null);					
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	protected void startLoading() {
		loadTask = new CursorLoadTask(this);
		loadTask.execute();
		// listView is assigned only here, so it stays null until loading first starts.
		listView = getListView();		
		listView.setClickable(true);			
	}
	
	public void initNavigationHelper() {
		headerBar = new HeaderBar(this);				
	}
	
	@Override
	public void onCancel(DialogInterface dialog) {
		this.finish();
	}

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		appPreferences = new AppPreferences(this);			
		initNavigationHelper();			
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {		
		boolean result = super.onCreateOptionsMenu(menu);
		appPreferences.addMenuItems(menu, 1, 31, 26);
		return result;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		appPreferences.handleMenuItem(item);
		return super.onOptionsItemSelected(item);
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onPause() {				
		stopManagingCursor(cursor);
		// A cancelled AsyncTask skips onPostExecute, so finishLoading will not close this dialog
		// and it must be closed here.
		if (progressDialog != null) {
			if (progressDialog.isShowing())
				progressDialog.dismiss();
		}		
		if (loadTask != null) {
			loadTask.cancel(true);
		}		
		super.onPause();
	}				
	
	@Override
	protected void onRestart() {
		// Preferences are read again before the reload starts.
		appPreferences = new AppPreferences(this);	
		startLoading();
		super.onRestart();
	}		

	@Override
	protected void onStop() {				
		super.onStop();
	}
	
}
