/*
 * Asks the selected city's "StopCount" service how many stop points lie in a box around the active
 * region, and hands the number to a subclass. doInBackground takes corners at the stop-point
 * radius to the southwest and northeast of the region centre, signs and fetches the URL, and
 * parses the body with Quantity into stopCount. onPostExecute runs on the UI thread and calls
 * onCountLoaded only if the city has a StopCount section. stopCount is the field that carries the
 * result from the background step to the UI step.
 */
package it.zalledor.freetomove.business.stoppoint;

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
import it.zalledor.freetomove.business.Quantity;
import it.zalledor.freetomove.cocities.R;

import java.util.Locale;

public abstract class StopCountTask extends AsyncTask<Void, Void, Void> {
	private AppPreferences appPreferences;
	private Context context;
	/**
	 * Stays 0 after a failed fetch or parse, so onCountLoaded receives 0 for a failure as well as
	 * for an empty area.
	 */
	int stopCount;
	public StopCountTask(Context ctx, AppPreferences appPreferences) {
		super();
		context = ctx;
		this.appPreferences = appPreferences;
	}
	protected Void loadInBackground(Void... params) {
		GeoPoint geoRegion = new GeoPoint(appPreferences.getActiveRegion().getLatitudeE6(), appPreferences.getActiveRegion().getLongitudeE6());
		// Bearing 225° points southwest, giving the lower-left corner; 45° below gives the
		// upper-right. These corners are not clamped to the city bounds.
		GeoPoint ll = GeoUtils.destination(geoRegion, appPreferences.getStopPointRadiusKm(), 225.0);
		GeoPoint geoRegion1 = new GeoPoint(appPreferences.getActiveRegion().getLatitudeE6(), appPreferences.getActiveRegion().getLongitudeE6());
		GeoPoint ur = GeoUtils.destination(geoRegion1, appPreferences.getStopPointRadiusKm(), 45.0);
		if (appPreferences.getSelectedCity().findSectionByName("StopCount") != null) {
			try {
				// E6 integers divided by 1E06 give degrees, e.g. 45123456 becomes 45.123456.
				// Locale.US keeps a dot as the decimal separator, and dt takes the measurement
				// system through %d.
				String url = String.format(Locale.US, 
						appPreferences.getSelectedCity().findSectionByName("StopCount").getUrl() + 
						"?urLat=%f&urLon=%f&llLat=%f&llLon=%f&getDist=true&dt=%d&cenLat=%f&cenLon=%f&mot=1&s=%s", 
						ur.getLatitudeE6() / 1E06, ur.getLongitudeE6() / 1E06, 
						ll.getLatitudeE6() / 1E06, ll.getLongitudeE6() / 1E06, 
						appPreferences.getMeasurementSystem(), appPreferences.getActiveRegion().getLatitudeE6() / 1E06, 
						appPreferences.getActiveRegion().getLongitudeE6() / 1E06, 
						RequestSigner.sign(context.getString(R.string.parameters__authentication_password)));
				// the signature parameter is left out of the log
				Log.i("LOAD_STOP_COUNT_URL", url.substring(0, url.lastIndexOf("&s=")));
				String data = HttpHelper.fetchUrl(url);
				stopCount = Quantity.parse(data).getValue();
			} catch (NoNetworkException e1) {
				// The no-network text goes to appPreferences.handler in msg.obj; stopCount stays 0
				// and onCountLoaded still runs.
				Message msg = appPreferences.handler.obtainMessage();	
				msg.obj = context.getString(R.string.global__no_network_connection);
				appPreferences.handler.sendMessage(msg);
			} catch (Exception e) {
				// Any other failure is only logged; String.valueOf avoids a null argument when the
				// exception has no message.
				Log.e("LOAD_STOP_COUNT_BACKGROUND_PROC", String.valueOf(e.getMessage()));
			}
		}
        return null;
	}
	@Override
	protected Void doInBackground(Void... params) {
		return loadInBackground(params);
	}
	@Override
	protected void onPostExecute(Void result) {
		deliverResult(result);
	}
	protected void deliverResult(Void result) {
		if (appPreferences.getSelectedCity().findSectionByName("StopCount") != null) {
			onCountLoaded(stopCount);
		}
	}
	protected abstract void onCountLoaded(int count);
}
