/*
 * Loads the parks around the active region's centre off the UI thread and hands them to a
 * subclass, showing a cancelable progress dialog meanwhile. onPreExecute shows the dialog.
 * doInBackground builds a box from the park radius, clamps it to the selected city's bounds,
 * fetches the city's "ParkList" URL and parses the array with Park.parseList. onPostExecute
 * delivers the list and closes the dialog. The parks and progressDialog fields carry state between
 * these steps.
 */
package it.zalledor.freetomove.business.park;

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

public abstract class ParkListTask extends AsyncTask<Void, Void, Void> {

	private Context context;
	private ProgressDialog progressDialog;
	private AppPreferences appPreferences;

	/**
	 * Stays null unless a fetch and parse succeed; onParksResult uses this to tell success from
	 * failure.
	 */
	private ArrayList parks;

	public ParkListTask(Context context, AppPreferences appPreferences) {
		super();
		progressDialog = null;
		this.context = context;
		this.appPreferences = appPreferences;
	}

	protected Void loadParks(Void... params) {

		// Search box around the current centre, clamped to the city bounds
		GeoPoint p1 = GeoUtils.destination(new GeoPoint(appPreferences
				.getActiveRegion().getLatitudeE6(), appPreferences.getActiveRegion().getLongitudeE6()),
				appPreferences.getParkRadiusKm(), 225);

		// When GeoUtils.isBefore reports p1 past the city's lower-left corner, p1 is replaced by a
		// copy of that corner. p2 is clamped the same way to the upper-right, so the query stays
		// within the city box.
		if (GeoUtils.isBefore(p1, appPreferences.getSelectedCity().getLowerLeft()))
			p1 = new GeoPoint(appPreferences.getSelectedCity().getLowerLeft().getLatitudeE6(),
					appPreferences.getSelectedCity().getLowerLeft().getLongitudeE6());
		GeoPoint p2 = GeoUtils.destination(new GeoPoint(appPreferences
				.getActiveRegion().getLatitudeE6(), appPreferences.getActiveRegion().getLongitudeE6()),
				appPreferences.getParkRadiusKm(), 45);
		if (GeoUtils.isAfter(p2, appPreferences.getSelectedCity().getUpperRight()))
			p2 = new GeoPoint(appPreferences.getSelectedCity().getUpperRight().getLatitudeE6(),
					appPreferences.getSelectedCity().getUpperRight().getLongitudeE6());
		if (appPreferences.getSelectedCity().findSectionByName("ParkList") != null
				) {
			try {
				String url = appPreferences.getSelectedCity().findSectionByName("ParkList").getUrl();

				// This query also asks for getId=true. Locale.US keeps dots in the %f coordinates,
				// and p2 fills the ur pair while p1 fills the ll pair.
				url = String
						.format(Locale.US,
								url
										+ "?urLat=%f&urLon=%f&llLat=%f&llLon=%f&getId=true&getDist=true&dt=%d&cenLat=%f&cenLon=%f&mot=1&s=%s",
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

				String json = HttpHelper.fetchUrl(url);
				parks = Park.parseList(json);
				Log.i("LOAD_PARK_BACKGROUND_PROC", url);

			} catch (NoNetworkException e) {
				// Closes the dialog at once, before the no-network text is posted to
				// appPreferences.handler.
				dismissProgress();

				Message msg = appPreferences.handler.obtainMessage();
				msg.obj = context
						.getString(R.string.global__no_network_connection);
				appPreferences.handler.sendMessage(msg);
			} catch (Exception e) {
				// Other failures are only logged, and parks keeps whatever value it had, null on a
				// first run.
				Log.e("LOAD_PARK_LIST_BACKGROUND_PROC", String.valueOf(e.getMessage()));
			}
		}
		return null;
	}

	protected void showProgress() {
		progressDialog = ProgressDialog.show(context,
				context.getString(R.string.global__please_wait),
				context.getString(R.string.global__loading), true);

		// The user can close a cancelable dialog, which is why dismissProgress checks isShowing
		// before dismissing.
		progressDialog.setCancelable(true);
	}

	/**
	 * The list reaches onParksLoaded only when the section exists and parsing succeeded, but the
	 * dialog is closed in every case.
	 */
	protected void onParksResult(Void result) {
		if (appPreferences.getSelectedCity().findSectionByName("ParkList") != null
				&& parks != null) {
			onParksLoaded(parks);
		}
		dismissProgress();
	}

	protected abstract void onParksLoaded(ArrayList parks);

	/**
	 * Does nothing when no dialog was shown or it is already closed, so it can run both on the
	 * no-network path and after the result.
	 */
	public void dismissProgress() {
		if (progressDialog != null)
			if (progressDialog.isShowing())
				progressDialog.dismiss();
	}

	@Override
	protected Void doInBackground(Void... params) {
		return loadParks(params);
	}

	@Override
	protected void onPostExecute(Void result) {
		onParksResult(result);
	}

	@Override
	protected void onPreExecute() {
		showProgress();
		super.onPreExecute();
	}
}
