/*
 * Counts traffic items in a square around the active region as an AsyncTask. doInBackground builds
 * a signed URL from the region centre and the traffic radius, fetches it, and stores the parsed
 * Quantity in count. onPostExecute then hands count to the subclass's onCountLoaded on the UI
 * thread. If the city has no "TrafficTypeCount" section, no request is made and the callback never
 * fires.
 */
package it.zalledor.freetomove.business.traffic;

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

public abstract class TrafficCountTask extends AsyncTask<Void, Void, Void> {
	
	private AppPreferences appPreferences;
	private Context context;
	
	/**
	 * Defaults to 0 and stays 0 when the request or the parsing fails, yet deliverCount still
	 * passes it on, so a failure reaches onCountLoaded as 0.
	 */
	int count;
	
	public TrafficCountTask(Context ctx, AppPreferences appPreferences) {
		this.context = ctx;
		this.appPreferences = appPreferences;
	}
	
	protected Void loadTrafficCount(Void... params) {
		// Bearings 225 and 45 give the lower-left and upper-right corners of the search box
		GeoPoint llPoint = GeoUtils.destination(new GeoPoint(appPreferences.getActiveRegion().getLatitudeE6(), appPreferences.getActiveRegion().getLongitudeE6()), appPreferences.getTrafficRadiusKm(), 225.0);
		// Same centre and radius as llPoint but at bearing 45; unlike the search task, neither
		// corner is clamped to the city's bounds.
		GeoPoint urPoint = GeoUtils.destination(new GeoPoint(appPreferences.getActiveRegion().getLatitudeE6(), appPreferences.getActiveRegion().getLongitudeE6()), appPreferences.getTrafficRadiusKm(), 45.0);
			
		if (appPreferences.getSelectedCity().findSectionByName("TrafficTypeCount") != null) {
			try {
				String stringTemplate = appPreferences.getSelectedCity().findSectionByName("TrafficTypeCount").getUrl();
				// Locale.US keeps "." as the decimal separator in every %f, and %f prints six
				// decimals, so a latitude of 45070000 E6 becomes 1E6 division 45.07, written as
				// 45.070000.
				String url = String.format(Locale.US, stringTemplate + "?urLat=%f&urLon=%f&llLat=%f&llLon=%f&type=%d&getDist=true&dt=%d&cenLat=%f&cenLon=%f&mot=1&s=%s",
						urPoint.getLatitudeE6() / 1E6,
						urPoint.getLongitudeE6() / 1E6,
						llPoint.getLatitudeE6() / 1E6,
						llPoint.getLongitudeE6() / 1E6,
						511,
						appPreferences.getMeasurementSystem(),
						appPreferences.getActiveRegion().getLatitudeE6() / 1E6,
						appPreferences.getActiveRegion().getLongitudeE6() / 1E6,
						RequestSigner.sign(context.getString(R.string.parameters__authentication_password)));
								
				// The signature is the last parameter, so cutting at the last "&s=" masks it in
				// the log.
				Log.i("LOAD_TRAFFIC_COUNT_URL", url.substring(0, url.lastIndexOf("&s=")) + "&s=***");
				String response = HttpHelper.fetchUrl(url);
				this.count = Quantity.parse(response).getValue();
			}
			catch(NoNetworkException networkEx) {
				// A missing network is reported to the UI through appPreferences.handler, with the
				// message text as obj.
				Message msg = appPreferences.handler.obtainMessage();
				// Sent on the background thread; the handler delivers the message to the thread it
				// belongs to.
				msg.obj = context.getString(R.string.global__no_network_connection);
				appPreferences.handler.sendMessage(msg);
			}
			catch(Exception ex) {
				// String.valueOf turns a null exception message into the text "null" for logging.
				Log.e("LOAD_TRAFFIC_COUNT_BACKGROUND_PROC", String.valueOf(ex.getMessage()));
			}
		}
		return null;
	}	
	
	/**
	 * Checks the section again, so no callback fires when no request was ever sent; the result
	 * argument is unused.
	 */
	protected void deliverCount(Void result) {		
		if (appPreferences.getSelectedCity().findSectionByName("TrafficTypeCount") != null) {
			onCountLoaded(this.count);
		}
	}
	
	/**
	 * Called on the UI thread with the loaded count, or 0 after any failure.
	 */
	protected abstract void onCountLoaded(int count);
	
	@Override
	protected Void doInBackground(Void... params) {
		return loadTrafficCount(params);
	}
	
	@Override
	protected void onPostExecute(Void result) {
		deliverCount(result);
	}
}
