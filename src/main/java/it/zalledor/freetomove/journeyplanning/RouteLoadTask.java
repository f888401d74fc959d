/*
 * Fetches journey plans for the current request without blocking the screen. onPreExecute shows a
 * cancellable progress dialog. doInBackground builds the query URL from origin, destination, modes
 * and an optional time, then parses the HTTP response into tripList.tripPlan. onPostExecute passes
 * that plan to populateTrips and closes the dialog. The tripPlan field is the only channel between
 * the background step and the UI step.
 */
package it.zalledor.freetomove.journeyplanning;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Message;
import android.util.Log;

import it.zalledor.freetomove.business.HttpHelper;
import it.zalledor.freetomove.business.NoNetworkException;
import it.zalledor.freetomove.business.RequestSigner;
import it.zalledor.freetomove.business.journeyplanning.JourneyResponse;
import it.zalledor.freetomove.cocities.R;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

/**
 * No parameters or results travel through the AsyncTask itself; loadRoute writes tripList.tripPlan
 * and showRoute reads it.
 */
class RouteLoadTask extends AsyncTask<Void, Integer, Void> {
	
	final TripList tripList;
	
	RouteLoadTask(TripList tripList){
		this.tripList = tripList;
	}

	/**
	 * Load route.
	 * @param params unused.
	 * @return nothing
	 */
	protected Void loadRoute(Void... params) {
		// The selected city must have a JourneyPlanner section, whose URL is the endpoint; without
		// it nothing is fetched and null is returned.
		if (tripList.appPreferences.getSelectedCity().findSectionByName("JourneyPlanner") != null) {
			try {
				//determine service endpoint
				final String serviceEndpoint = tripList.appPreferences.getSelectedCity().findSectionByName("JourneyPlanner").getUrl();
				// Times are sent as two-digit day, month, four-digit year, then HH:mm, with no
				// separator before the hour, and always in UTC whatever the device zone is.
				final SimpleDateFormat dateFormat = new SimpleDateFormat("ddMMyyyyHH:mm");
				dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
				//build url
				String url = String.format(Locale.US,
										   serviceEndpoint + "?fromLat=%f&fromLon=%f&toLat=%f&toLon=%f&modes=%d&s=%s",
										   tripList.requestInfo.getOrigin().getLatitude(),
										   tripList.requestInfo.getOrigin().getLongitude(),
										   tripList.requestInfo.getDestination().getLatitude(),
										   tripList.requestInfo.getDestination().getLongitude(),
										   tripList.requestInfo.getSearchRadius(),
										   RequestSigner.sign(tripList.getString(R.string.parameters__authentication_password)));
				// The modes value is the searchRadius sum that TransportModeChoiceListener builds.
				// Locale.US makes %f print a dot and six decimals, so 45.5 becomes 45.500000. The
				// departure time wins when both times are set; with neither, no time parameter is
				// added.
				String additionalParams = "";
				//depending on the flags set, include different parameters
				if (tripList.requestInfo.getDepartureTime() != null) {
					additionalParams = String.format("&startAt=%s", dateFormat.format(tripList.requestInfo.getDepartureTime()));
				} else if (tripList.requestInfo.getEndTime() != null) {
					additionalParams = String.format("&endAt=%s", dateFormat.format(tripList.requestInfo.getEndTime()));
				}
				url = url + additionalParams;
				//the authentication token is masked in the log
				Log.i("LOAD_ROUTE_BACKGROUND_PROC", url.replaceAll("([?&]s=)[^&]*", "$1***"));
			
				//actual request
				tripList.tripPlan = JourneyResponse.parse(HttpHelper.fetchUrl(url));
			} catch (NoNetworkException e1) {
				if (tripList.progressDialog != null && tripList.progressDialog.isShowing()) {
					tripList.progressDialog.dismiss();
				}
				// The no-network text is passed as msg.obj, and sendMessage hands it from this
				// background thread to the handler's own thread.
				Message msg = tripList.appPreferences.handler.obtainMessage();
				msg.obj = tripList.getString(R.string.global__no_network_connection);
				tripList.appPreferences.handler.sendMessage(msg);
			} catch (Exception e2) {
				// Any other failure is only logged and tripPlan is not assigned here, so showRoute
				// populates only if a plan is already present.
				Log.e("LOAD_ROUTE_BACKGROUND_PROC", String.valueOf(e2.getMessage()));
			}
		} 
        return null;
	}
	
	/**
	 * Show calculated route.
	 * @param result unused.
	 */
	protected void showRoute(Void result) {
		// When there is no JourneyPlanner section no request was made, but the dialog below is
		// still dismissed.
		if (tripList.appPreferences.getSelectedCity().findSectionByName("JourneyPlanner") != null) {
			//update trip plan
			if (tripList.tripPlan != null) {
				tripList.populateTrips(tripList.tripPlan);
			}
		}
		//dismiss progress dialog
		if (tripList.progressDialog != null && tripList.progressDialog.isShowing()) {
			tripList.progressDialog.dismiss();
		}
	}
	
	@Override
	protected Void doInBackground(Void... params) {
		return loadRoute(params);
	}
	
	@Override
	protected void onPostExecute(Void result) {
		showRoute(result);
	}
	
    @Override
    protected void onPreExecute() {
        // This runs on the UI thread before doInBackground starts; when the user cancels the
        // dialog, tripList is notified as its cancel listener.
        tripList.progressDialog = ProgressDialog.show(tripList, tripList.getString(R.string.global__please_wait), 
        								   tripList.getString(R.string.global__loading), true);
        tripList.progressDialog.setCancelable(true);
        tripList.progressDialog.setOnCancelListener(tripList);
    }
	
}
