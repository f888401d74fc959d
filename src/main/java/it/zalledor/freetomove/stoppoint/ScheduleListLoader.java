/*
 * Background task that fetches the departure schedules for one stop point and hands them to the
 * StopPointDetails screen that created it. onPreExecute shows a cancelable progress dialog on the
 * details screen, with details itself as the cancel listener. doInBackground builds a signed
 * request URL from the city's "ScheduleList" section and the stop's id and coordinates, then
 * parses the JSON reply into the schedules field. onPostExecute closes the dialog and passes that
 * field to details. When the city has no "ScheduleList" section, nothing is fetched and nothing is
 * applied.
 */
package it.zalledor.freetomove.stoppoint;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Message;
import android.util.Log;

import it.zalledor.freetomove.business.HttpHelper;
import it.zalledor.freetomove.business.NoNetworkException;
import it.zalledor.freetomove.business.RequestSigner;
import it.zalledor.freetomove.business.stoppoint.Schedule;
import it.zalledor.freetomove.cocities.R;

import java.util.ArrayList;
import java.util.Locale;
import java.util.TimeZone;

class ScheduleListLoader extends AsyncTask {

	/**
	 * Written on the background thread and read in applySchedules after the task finishes. It
	 * stays null if no fetch ran or the fetch threw.
	 */
	private ArrayList schedules;
	final StopPointDetails details;
	
	ScheduleListLoader( StopPointDetails details ){
		super();
		this.details = details;
	}
	
	protected Void loadSchedules(Void... arg0) {
		String strUrl;
		if (details.appPreferences.getSelectedCity().findSectionByName("ScheduleList")!=null){
			try {
	        	TimeZone tz = TimeZone.getDefault(); 
	    		// Gives the UTC offset in whole hours, because integer division truncates. For
	    		// example, 3600000 ms gives 1 and -18000000 ms gives -5.
	    		int tmpOffset = tz.getOffset(System.currentTimeMillis() )/1000/3600; 
	    		// Negative values already carry their "-", so only zero or positive values get a
	    		// "+", for example 1 becomes "+1" and 0 becomes "+0".
	    		String offset=tmpOffset<0?String.format("%d", tmpOffset):String.format("+%d",tmpOffset); 
	    		String serviceUrl = details.appPreferences.getSelectedCity().findSectionByName("ScheduleList").getUrl(); 
	    		// Locale.US keeps a '.' as the decimal separator in the %f coordinates whatever
	    		// the device locale is.
	    		strUrl = String.format(Locale.US, serviceUrl+"?nodeID=%s&lat=%f&lon=%f&timeZone=%s&s=%s", 
					details.stopPoint.getId(), details.stopPoint.getLatitude(), details.stopPoint.getLongitude(), offset  , RequestSigner.sign(details.getString(R.string.parameters__authentication_password)));
				Log.i("LOAD_SCHEDULE_LIST_BACKGROUND_PROC", serviceUrl);
				String response = HttpHelper.fetchUrl(strUrl);
				 schedules = Schedule.fromJsonString(response);
			} 
			catch (NoNetworkException ne) {
				if (details.progressDialog != null && details.progressDialog.isShowing())
					details.progressDialog.dismiss();
				// With no network the user is told through the preferences handler, which receives
				// the localized message string as the Message object.
				Message m = details.appPreferences.handler.obtainMessage();
				m.obj = details.getString(R.string.global__no_network_connection);
				details.appPreferences.handler.sendMessage(m);
			}
			catch (Exception e) {
				if (details.progressDialog != null && details.progressDialog.isShowing())
					details.progressDialog.dismiss();
				Log.e("LOAD_SCHEDULE_LIST_BACKGROUND_PROC", String.valueOf(e.getMessage()));		
			}
		}
		return null;
	}
	
	protected void applySchedules(Void result) {
		// The dialog is dismissed again here because onPostExecute runs even when doInBackground
		// already dismissed it after an error.
		if (details.progressDialog != null && details.progressDialog.isShowing())
			details.progressDialog.dismiss();
		if (details.appPreferences.getSelectedCity().findSectionByName("ScheduleList")!=null)
			details.applySchedules(schedules);
	}

	@Override
	protected Object doInBackground(Object... params) {
		return this.loadSchedules((Void[])params);
	}

	@Override
	protected void onPostExecute(Object result) {
		this.applySchedules((Void)result);
	}

	@Override
	protected void onPreExecute() {
		details.progressDialog = ProgressDialog.show(details, details.getApplicationContext().getString(R.string.global__please_wait), 
				details.getApplicationContext().getString(R.string.global__loading), true);
		details.progressDialog.setCancelable(true);
		details.progressDialog.setOnCancelListener(details);
		super.onPreExecute();
	}
}
