/*
 * Background task that refreshes one park for the details screen. onPreExecute shows a cancelable
 * loading dialog. The background step reads the park from extras, queries the city's SinglePark
 * URL with a signed request and replaces the park with the parsed reply. onPostExecute closes the
 * dialog and redraws the details.
 */
package it.zalledor.freetomove.park;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Message;
import android.util.Log;
import android.view.View;

import it.zalledor.freetomove.business.HttpHelper;
import it.zalledor.freetomove.business.NoNetworkException;
import it.zalledor.freetomove.business.RequestSigner;
import it.zalledor.freetomove.business.park.Park;
import it.zalledor.freetomove.cocities.R;

import java.util.Locale;

class ParkSingleLoadTask extends AsyncTask<Void, Void, Void>{
	final ParkDetails details;
	
	ParkSingleLoadTask(ParkDetails details){
		this.details = details;
	}
	
	/**
	 * Extract the parameters from the extras, query the webservice and load the info about the interested park 
	 * @param unused
	 * @return null
	 */
    protected Void loadPark(Void... unused){    	
    	try{
    		details.loadParkFromExtras();    		
    		try{					
				//Query city services for selected park
				String parkingURL = details.appPreferences.getSelectedCity().findSectionByName("SinglePark").getUrl();
				// Locale.US gives a dot as the decimal separator, and %f prints six decimals, so a
				// latitude of 45.5 becomes lat=45.500000.
				String parkingParams = String.format(Locale.US, parkingURL + "?id=%s&lat=%f&lon=%f&s=%s", 
						details.park.getId(), details.park.getLatitude(), details.park.getLongitude(), RequestSigner.sign(details.getString(R.string.parameters__authentication_password)));
				Log.i("PARK_SINGLE_URL", parkingURL);
				// The old park stays in place if fetching or parsing throws, because the
				// assignment runs only after both return.
				details.park = Park.parse(HttpHelper.fetchUrl(parkingParams));    			    				 
			} 
			catch (NoNetworkException e) {
				// Only the no-network case reaches the user, as a handler message whose obj is the
				// text; other errors are only logged.
				Message msg = details.appPreferences.handler.obtainMessage();
				msg.obj = details.getString(R.string.global__no_network_connection);
				details.appPreferences.handler.sendMessage(msg);
			}
			catch(Exception e){
				Log.e("LOAD_PARK_BACKGROUND_PROC", String.valueOf(e.getMessage()));
			}
    	}
    	catch(Exception ex){
    		// This outer catch covers loadParkFromExtras and closes the loading dialog.
    		if(details.loadingDialog != null && details.loadingDialog.isShowing())
    			details.loadingDialog.dismiss();
    		Log.e(this.getClass().getName(), String.valueOf(ex.getMessage()));
    		ex.printStackTrace();
    	}
		// onPostExecute still runs after any of these outcomes unless the task was cancelled.
		return null;
    }

    protected void onLoadFinished(Void unused){
    	try{
			if(details.loadingDialog != null && details.loadingDialog.isShowing()){
				details.loadingDialog.dismiss();
			}				    
			details.updateDetails();
			// Brings back the refresh button and hides the header progress bar once loading ends.
			details.headerBar.setButtonVisibility("REFRESH_TAG", View.VISIBLE);
	    	details.headerBar.setProgressBarVisibility(View.GONE);
    	}
    	catch(Exception ex){
    		// Exceptions with a null message are not logged.
    		if(ex.getMessage() != null){
	    		if(details.loadingDialog != null && details.loadingDialog.isShowing())
	    			details.loadingDialog.dismiss();
	    		Log.e(this.getClass().getName(), String.valueOf(ex.getMessage()));
    		}
    	}
    }

    @Override
    protected Void doInBackground(Void... unused) {
		return loadPark(unused);
	}
    
    @Override
    protected void onPostExecute(Void unused) {
		onLoadFinished(unused);
	}
    
    @Override
    protected void onPreExecute(){
		// Indeterminate dialog; the details screen is its OnCancelListener, so it is told when the
		// user cancels.
		details.loadingDialog = ProgressDialog.show(details, 
    			details.getApplicationContext().getString(R.string.global__please_wait), 
    			details.getApplicationContext().getString(R.string.global__loading), true);
		 
		details.loadingDialog.setCancelable(true);		 
		details.loadingDialog.setOnCancelListener(details);
		super.onPreExecute();
	}
}
