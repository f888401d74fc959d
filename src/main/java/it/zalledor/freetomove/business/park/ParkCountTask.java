/*
 * Fetches, in the background, how many parks lie around the active region's centre, and hands the
 * number to a subclass on the UI thread. doInBackground builds a signed URL from the city's
 * "ParkCount" section and from corners placed the park radius away from the centre at 225 and 45.
 * It fetches that URL with HttpHelper and parses the body as a Quantity. onPostExecute then passes
 * parkCount to onParkCountLoaded.
 */
package it.zalledor.freetomove.business.park;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Message;
import android.util.Log;

import com.google.android.maps.GeoPoint;

import it.zalledor.freetomove.AppPreferences;
import it.zalledor.freetomove.business.GeoUtils;
import it.zalledor.freetomove.business.NoNetworkException;
import it.zalledor.freetomove.business.HttpHelper;
import it.zalledor.freetomove.business.Quantity;
import it.zalledor.freetomove.business.RequestSigner;
import it.zalledor.freetomove.cocities.R;

import java.util.Locale;

public abstract class ParkCountTask extends AsyncTask<Void, Void, Void> {
	private Context context;
	private AppPreferences appPreferences;

	/**
	 * Written on the background thread and read in onPostExecute; it stays 0 until a fetch
	 * succeeds.
	 */
	int parkCount;

	public ParkCountTask(Context context, AppPreferences appPreferences) {
		super();
		this.context = context;
		this.appPreferences = appPreferences;

	}

	protected Void loadParkCount(Void... params) {

		// Corners of the search box around the current centre
		GeoPoint p1 = GeoUtils.destination(new GeoPoint(appPreferences
				.getActiveRegion().getLatitudeE6(), appPreferences.getActiveRegion().getLongitudeE6()),
				appPreferences.getParkRadiusKm(), 225);
		GeoPoint p2 = GeoUtils.destination(new GeoPoint(appPreferences
				.getActiveRegion().getLatitudeE6(), appPreferences.getActiveRegion().getLongitudeE6()),
				appPreferences.getParkRadiusKm(), 45);

		// Without a "ParkCount" section nothing is fetched, and onCountResult skips the callback
		// as well.
		if (appPreferences.getSelectedCity().findSectionByName("ParkCount") != null
				) {
			try {

				String url = appPreferences.getSelectedCity().findSectionByName("ParkCount").getUrl();
				// Locale.US keeps a dot as the decimal separator, and %f prints six decimals, so a
				// latitudeE6 of 45123456 becomes 45.123456. p2 fills the ur pair and p1 the ll
				// pair. getMeasurementSystem must give an integer for %d.
				url = String
						.format(Locale.US,
								url
										+ "?urLat=%f&urLon=%f&llLat=%f&llLon=%f&getDist=true&dt=%d&cenLat=%f&cenLon=%f&mot=1&s=%s",
								p2.getLatitudeE6() / 1E6,
								p2.getLongitudeE6() / 1E6,
								p1.getLatitudeE6() / 1E6,
								p1.getLongitudeE6() / 1E6,
								appPreferences.getMeasurementSystem(), appPreferences
										.getActiveRegion().getLatitudeE6() / 1E6, appPreferences
										.getActiveRegion().getLongitudeE6() / 1E6,
								RequestSigner
										.sign(context
												.getString(R.string.parameters__authentication_password)));

				Log.i("LOAD_PARK_COUNT_URL", url);
				String json = HttpHelper.fetchUrl(url);

				parkCount = Quantity.parse(json).getValue();

			} catch (NoNetworkException e) {

				// The no-network text is posted to appPreferences.handler, and parkCount keeps its
				// previous value.
				Message msg = appPreferences.handler.obtainMessage();
				msg.obj = context.getString(R.string.global__no_network_connection);
				appPreferences.handler.sendMessage(msg);
			} catch (Exception e) {
				// Any other failure, such as a format error or an unparsable body, is only logged,
				// and parkCount stays unchanged.
				Log.e("LOAD_PARK_COUNT_BACKGROUND_PROC", String.valueOf(e.getMessage()));
			}
		}
		return null;
	}

	protected abstract void onParkCountLoaded(int parkCount);

	protected void onCountResult(Void result) {
		// The callback still runs after a failed fetch, carrying the old or default count.
		if (appPreferences.getSelectedCity().findSectionByName("ParkCount") != null
				)
			onParkCountLoaded(parkCount);
	}

	@Override
	protected Void doInBackground(Void... params) {
		return loadParkCount(params);
	}

	@Override
	protected void onPostExecute(Void result) {
		onCountResult(result);
	}
}
