/*
 * Loads the stop points around the active region from the selected city's "StopList" service while
 * a progress dialog is shown. onPreExecute shows the dialog on the UI thread. doInBackground
 * builds a bounding box clamped to the city, signs and fetches the URL, and parses the JSON into
 * stopPoints. onPostExecute passes a non-null list to onStopPointsLoaded and then closes the
 * dialog. The stopPoints and progressDialog fields carry state between these steps, and
 * dismissDialog is public so callers can also close the dialog.
 */
package it.zalledor.freetomove.business.stoppoint;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Message;
import android.util.Log;

import com.google.android.maps.GeoPoint;

import it.zalledor.freetomove.AppPreferences;
import it.zalledor.freetomove.business.GeoUtils;
import it.zalledor.freetomove.business.NoNetworkException;
import it.zalledor.freetomove.business.HttpHelper;
import it.zalledor.freetomove.business.RequestSigner;
import it.zalledor.freetomove.cocities.R;

import java.util.ArrayList;
import java.util.Locale;

public abstract class StopListTask extends AsyncTask<Void, Void, Void> {
		private AppPreferences appPreferences;
		private Context context;
		/**
		 * Null until showDialog runs; dismissDialog checks for null, so calling it earlier does
		 * nothing.
		 */
		private ProgressDialog progressDialog = null;
		/**
		 * Stays null on any failure, which is how deliverResult tells a failed load from an empty
		 * one: an empty JSON array gives an empty, non-null list.
		 */
		private ArrayList<StopPoint> stopPoints;
		public StopListTask(Context ctx, AppPreferences appPreferences) {
			super();
			context = ctx;
			this.appPreferences = appPreferences;
		}
		protected Void loadInBackground(Void... params) {
			// bounding box corners around the active region, clamped to the city's bounds
			GeoPoint geoRegion = new GeoPoint(appPreferences.getActiveRegion().getLatitudeE6(), appPreferences.getActiveRegion().getLongitudeE6());
			GeoPoint ll = GeoUtils.destination(geoRegion, appPreferences.getStopPointRadiusKm(), 225.0);
			if (GeoUtils.isBefore(ll, appPreferences.getSelectedCity().getLowerLeft())) {
				ll = new GeoPoint(appPreferences.getSelectedCity().getLowerLeft().getLatitudeE6(), appPreferences.getSelectedCity().getLowerLeft().getLongitudeE6());
			}
			GeoPoint geoRegion1 = new GeoPoint(appPreferences.getActiveRegion().getLatitudeE6(), appPreferences.getActiveRegion().getLongitudeE6());
			GeoPoint ur = GeoUtils.destination(geoRegion1, appPreferences.getStopPointRadiusKm(), 45.0);
			// The upper-right corner is clamped the same way, against the city's upper-right
			// bound.
			if (GeoUtils.isAfter(ur, appPreferences.getSelectedCity().getUpperRight())) {
				ur = new GeoPoint(appPreferences.getSelectedCity().getUpperRight().getLatitudeE6(), appPreferences.getSelectedCity().getUpperRight().getLongitudeE6());
			}
			if (appPreferences.getSelectedCity().findSectionByName("StopList") != null) {
				try {
					// Stays false when the section lacks DisplayStopPointLines.
					// Boolean.parseBoolean is true only for "true" in any case, so every other
					// value also gives false; the result is sent as getLine.
					boolean displayLines = false;
					if (appPreferences.getSelectedCity().findSectionByName("StopList").findAttribute("DisplayStopPointLines") != null) {
						displayLines = Boolean.parseBoolean(appPreferences.getSelectedCity().findSectionByName("StopList").findAttribute("DisplayStopPointLines").getValue());
					}
					String url = String.format(Locale.US, 
							appPreferences.getSelectedCity().findSectionByName("StopList").getUrl()
							+ "?urLat=%f&urLon=%f&llLat=%f&llLon=%f&getId=true&getDist=true&dt=%d&cenLat=%f&cenLon=%f&mot=1&getLine=%s&s=%s", 
							ur.getLatitudeE6() / 1E06, ur.getLongitudeE6() / 1E06, 
							ll.getLatitudeE6() / 1E06, ll.getLongitudeE6() / 1E06,
							appPreferences.getMeasurementSystem(), appPreferences.getActiveRegion().getLatitudeE6() / 1E06, 
							appPreferences.getActiveRegion().getLongitudeE6() / 1E06, displayLines, 
							RequestSigner.sign(context.getString(R.string.parameters__authentication_password)));
					// The URL is logged only after both the fetch and the parse succeed.
					String data = HttpHelper.fetchUrl(url);
					// Malformed JSON throws JSONException, which the general catch logs, leaving
					// stopPoints null.
					stopPoints = StopPoint.fromJsonString(data);
					// the signature parameter is left out of the log
					Log.i("LOAD_STOP_POINT_BACKGROUND_PROC", url.substring(0, url.lastIndexOf("&s=")));
				} catch (NoNetworkException e1) {
					dismissDialog();
					// The no-network text goes to appPreferences.handler in msg.obj. stopPoints stays
					// null, so deliverResult skips the callback.
					Message msg = appPreferences.handler.obtainMessage();	
					msg.obj = context.getString(R.string.global__no_network_connection);
					appPreferences.handler.sendMessage(msg);
				} catch (Exception e) {
					// Other failures are only logged; the dialog stays until deliverResult closes
					// it.
					Log.e("LOAD_STOP_LIST_BACKGROUND_PROC", String.valueOf(e.getMessage()));
				}
			}
            return null;
		}
		@Override
		protected Void doInBackground(Void... params) {
			return loadInBackground(params);
		}
		@Override
		protected void onPreExecute() {
			// Runs on the UI thread before doInBackground, so the dialog is up for the whole load.
			showDialog();
			super.onPreExecute();
		}
		@Override
		protected void onPostExecute(Void result) {
			deliverResult(result);
		}
		protected void deliverResult(Void result) {
			// Re-checks the section, so the callback is skipped if the selected city has no
			// StopList section when the load finishes.
			if (appPreferences.getSelectedCity().findSectionByName("StopList") != null) {
				if (stopPoints != null) {
					onStopPointsLoaded(stopPoints);
				}
			}
			// Runs whether or not the callback fired, so the dialog closes on failure as well.
			dismissDialog();
		}
		protected abstract void onStopPointsLoaded(ArrayList<StopPoint> stopPoints);
		protected void showDialog() {
			// Indeterminate (last argument true) and cancelable; cancelling only hides the dialog,
			// since no listener stops the task.
			progressDialog = ProgressDialog.show(context, context.getString(R.string.global__please_wait), context.getString(R.string.global__loading), true);
			progressDialog.setCancelable(true);
		}
		public void dismissDialog() {
			if (progressDialog != null) {
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
			}
		}
}
