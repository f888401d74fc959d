/*
 * Loads a CursorListActivity's data on a background thread and reports back on the UI thread.
 * onPreExecute shows a progress dialog stored on the activity, and doInBackground fills
 * activity.cursor. onPostExecute then hands off to finishLoading, which closes the dialog and runs
 * the activity's callbacks.
 */
package it.zalledor.freetomove;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;

import it.zalledor.freetomove.cocities.R;

public class CursorLoadTask extends AsyncTask<Void, Void, Void> {  
	final CursorListActivity activity; 

	public CursorLoadTask(CursorListActivity activity) {
		this.activity = activity;
	}		
	
	@SuppressWarnings("deprecation")
	@Override
	protected Void doInBackground(Void... params) {		
		// Any failure is logged and swallowed, so cursor may stay null or keep its earlier value,
		// and the post-execute step still runs.
		try {									
			activity.loadInBackground();
			activity.cursor = activity.queryCursor();			
			activity.startManagingCursor(activity.cursor);									
		} catch (Exception e) {
			if (e.getMessage() != null)
				Log.e(this.getClass().getName(), e.getMessage());
			e.printStackTrace();
		}
		return null;
	}	
	
	@SuppressWarnings("deprecation")
	protected void finishLoading(Void result) {		
		try {
			if (activity.progressDialog != null) {
				if (activity.progressDialog.isShowing())
					activity.progressDialog.dismiss();
			}		
			activity.onCursorLoaded();
		} catch (Exception ex) {
			if (ex.getMessage() != null)
				Log.e(this.getClass().getName(), ex.getMessage());
		} finally {
			// This runs even when onCursorLoaded threw.
			activity.onLoadFinished();
			if (activity.cursor != null) {
				activity.stopManagingCursor(activity.cursor);	
			}			
		}								
	}

	@Override
	protected void onPostExecute(Void result) {
		finishLoading(result);
	}

	@SuppressWarnings("deprecation")
	@Override
    protected void onPreExecute() {
        // The dialog is indeterminate; if the task is cancelled, onPause closes it.
        activity.progressDialog = ProgressDialog
                .show(activity, 
                		activity.getApplicationContext().getString(R.string.global__please_wait),
                        activity.getApplicationContext().getString(R.string.global__loading), true
                );
        super.onPreExecute();
    }
            
}
