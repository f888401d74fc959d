/*
 * Loads the list of traffic messages in a square around the active region as an AsyncTask.
 * onPreExecute shows a progress dialog on the UI thread. doInBackground clamps the box to the
 * city's corners, fetches a signed search URL and parses the reply into messages. onPostExecute
 * passes the list to the subclass's onMessagesLoaded and closes the dialog. A missing network is
 * reported as text through the handler in appPreferences.
 */
package it.zalledor.freetomove.business.traffic;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Message;
import android.util.Log;

import com.google.android.maps.GeoPoint;

import it.zalledor.freetomove.AppPreferences;
import it.zalledor.freetomove.business.TrafficMessage;
import it.zalledor.freetomove.business.GeoUtils;
import it.zalledor.freetomove.business.NoNetworkException;
import it.zalledor.freetomove.business.HttpHelper;
import it.zalledor.freetomove.business.RequestSigner;
import it.zalledor.freetomove.cocities.R;

import java.util.ArrayList;
import java.util.Locale;

public abstract class TrafficSearchTask extends AsyncTask<Void, Void, Void> {
	
	/**
	 * Null until onPreExecute shows the dialog; protected so subclasses can reach it.
	 */
	protected ProgressDialog progressDialog = null;
	
	private AppPreferences appPreferences;
	
	private Context context;
	
	/**
	 * Stays null unless fetching and parsing succeed; onMessagesLoaded is then skipped.
	 */
	private ArrayList messages;
	
	public TrafficSearchTask(Context ctx, AppPreferences appPreferences) {
		this.context = ctx;
		this.appPreferences = appPreferences;
	}
	
	protected Void searchTraffic(Void... params) {
		// Lower-left corner, clamped to the city's bounds
		GeoPoint tmpPoint = GeoUtils.destination(new GeoPoint(appPreferences.getActiveRegion().getLatitudeE6(), appPreferences.getActiveRegion().getLongitudeE6()), appPreferences.getTrafficRadiusKm(), 225.0);
		GeoPoint llPoint = tmpPoint;
		// When GeoUtils.isBefore holds for the computed corner and the city's lower-left, a new
		// GeoPoint copying the city's corner is used instead.
		if(GeoUtils.isBefore(tmpPoint, this.appPreferences.getSelectedCity().getLowerLeft())) {
			llPoint = new GeoPoint(this.appPreferences.getSelectedCity().getLowerLeft().getLatitudeE6(),
					this.appPreferences.getSelectedCity().getLowerLeft().getLongitudeE6());
		}
		
		// Upper-right corner, clamped to the city's bounds
		tmpPoint = GeoUtils.destination(new GeoPoint(appPreferences.getActiveRegion().getLatitudeE6(), appPreferences.getActiveRegion().getLongitudeE6()), appPreferences.getTrafficRadiusKm(), 45.0);
		GeoPoint urPoint = tmpPoint;
		// Same test at the upper-right corner, using GeoUtils.isAfter.
		if(GeoUtils.isAfter(tmpPoint, this.appPreferences.getSelectedCity().getUpperRight())) {
			urPoint = new GeoPoint(this.appPreferences.getSelectedCity().getUpperRight().getLatitudeE6(),
					this.appPreferences.getSelectedCity().getUpperRight().getLongitudeE6());
		}
		
		// Without this section the corners are still computed, but no request is sent and messages
		// stays null.
		if (appPreferences.getSelectedCity().findSectionByName("TrafficSearch") != null) {
			try {
				String stringTemplate = appPreferences.getSelectedCity().findSectionByName("TrafficSearch").getUrl();
				// Same query as the count task plus getId=true; Locale.US keeps "." as the decimal
				// separator.
				String url = String.format(Locale.US, stringTemplate + "?urLat=%f&urLon=%f&llLat=%f&llLon=%f&type=%d&getId=true&getDist=true&dt=%d&cenLat=%f&cenLon=%f&mot=1&s=%s",
						urPoint.getLatitudeE6() / 1E6,
						urPoint.getLongitudeE6() / 1E6,
						llPoint.getLatitudeE6() / 1E6,
						llPoint.getLongitudeE6() / 1E6,
						511,
						appPreferences.getMeasurementSystem(),
						appPreferences.getActiveRegion().getLatitudeE6() / 1E6,
						appPreferences.getActiveRegion().getLongitudeE6() / 1E6,
						RequestSigner.sign(context.getString(R.string.parameters__authentication_password)));
					
				String response = HttpHelper.fetchUrl(url);
				messages = TrafficMessage.parseList(response);
				// Logged only after fetching and parsing succeed, with the signature after the
				// last "&s=" masked.
				Log.i("LOAD_TRAFFIC_BACKGROUND_PROC", url.substring(0, url.lastIndexOf("&s=")) + "&s=***");
			}
			catch(NoNetworkException networkEx) {
				// The dialog is closed before the no-network text is sent; deliverResult also
				// calls dismissProgress, which does nothing once the dialog is gone.
				dismissProgress();
				Message msg = appPreferences.handler.obtainMessage();
				msg.obj = context.getString(R.string.global__no_network_connection);
				appPreferences.handler.sendMessage(msg);
			}
			catch(Exception ex) {
				// String.valueOf logs a null exception message as "null".
				Log.e("LOAD_TRAFFIC_LIST_BACKGROUND_PROC", String.valueOf(ex.getMessage()));
			}
		}
		
		return null;
	}	
	
	protected void showProgress() {
		progressDialog = ProgressDialog.show(context, 
				context.getString(R.string.global__please_wait), 
				context.getString(R.string.global__loading), true);
		
		// The back key can close the dialog, but the task keeps running and still delivers its
		// result.
		progressDialog.setCancelable(true);
	}
	
	protected void deliverResult(Void result) {
		if (appPreferences.getSelectedCity().findSectionByName("TrafficSearch") != null) {
			
			if (messages != null) {
				// Runs on the UI thread with the raw ArrayList that TrafficMessage.parseList
				// returned.
				onMessagesLoaded(messages);
			}
		}
		// Runs whether or not messages were delivered, so the dialog never stays open after the
		// task ends.
		dismissProgress();
	}
	
	protected abstract void onMessagesLoaded(ArrayList messages);
	
	public void dismissProgress() {
		// The null check covers calls made before showProgress; isShowing prevents a second
		// dismiss.
		if(progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}
	
	@Override
	protected Void doInBackground(Void... params) {
		return searchTraffic(params);
	}
	
	@Override
	protected void onPostExecute(Void result) {
		deliverResult(result);
	}
	
	@Override
	protected void onPreExecute() {
		// Shows the dialog on the UI thread before doInBackground starts the request.
		showProgress();
		super.onPreExecute();
	}
}
