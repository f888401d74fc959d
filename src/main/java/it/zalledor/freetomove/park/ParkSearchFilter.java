/*
 * Autocomplete filter for park search. performFiltering queries the city's ParkSearch service and
 * parses the reply into parks. publishResults then hands that list to ParkSearchAdapter. The
 * search screen's loading flag is set before the request and cleared after a failure or after
 * results are published.
 */
package it.zalledor.freetomove.park;

import android.os.Message;
import android.util.Log;
import android.widget.Filter;

import it.zalledor.freetomove.business.HttpHelper;
import it.zalledor.freetomove.business.NoNetworkException;
import it.zalledor.freetomove.business.RequestSigner;
import it.zalledor.freetomove.business.park.Park;
import it.zalledor.freetomove.cocities.R;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Locale;

class ParkSearchFilter extends Filter {

	final ParkSearchAdapter adapter;
	
	ParkSearchFilter(ParkSearchAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	@Override
	protected FilterResults performFiltering(CharSequence constraint) {
		FilterResults filterResults = new FilterResults();

		// A null constraint skips the request and returns empty results with a count of 0.
		if (constraint != null) {
			double llLat, llLon, urLat, urLon;
			ArrayList parks = new ArrayList();

			try {
				adapter.search.setLoading(true);
				String url = adapter.search.appPreferences.getSelectedCity().findSectionByName("ParkSearch").getUrl();				
				// Corner coordinates are stored as integer microdegrees and divided by 1E6, so
				// 45123456 becomes 45.123456; they are sent as the corners of the search box.
				llLat = adapter.search.appPreferences.getSelectedCity().getLowerLeft().getLatitudeE6()/1E6;
				llLon = adapter.search.appPreferences.getSelectedCity().getLowerLeft().getLongitudeE6()/1E6;
				urLat = adapter.search.appPreferences.getSelectedCity().getUpperRight().getLatitudeE6()/1E6;
				urLon = adapter.search.appPreferences.getSelectedCity().getUpperRight().getLongitudeE6()/1E6;
				// Locale.US keeps the decimal point a dot whatever the device locale. The typed
				// text is URL-encoded and a signature is appended as the last parameter.
				url = String.format(Locale.US, url + "?getId=true&urLat=%f&urLon=%f&llLat=%f&llLon=%f&st=%s&s=%s", urLat, urLon, llLat, llLon, URLEncoder.encode(constraint.toString()), RequestSigner.sign(adapter.search.getString(R.string.parameters__authentication_password)));
				// the signature is left out of the log
				Log.i("LOAD_PARK_BACKGROUND_PROC", url.substring(0, url.lastIndexOf("&s=")));
				String result = HttpHelper.fetchUrl(url);
				parks = Park.parseList(result);
			}
			catch(NoNetworkException ex)
			{
				// Without a network, a message carrying the no-connection text is posted to the
				// preferences handler.
				Message msg = adapter.search.appPreferences.handler.obtainMessage();
				msg.obj = adapter.search.getString(R.string.global__no_network_connection);
				adapter.search.appPreferences.handler.sendMessage(msg);
				adapter.search.setLoading(false);
			}
			catch(Exception ex)
			{
				Log.e("LOAD_PARK_BACKGROUND_PROC", String.valueOf(ex.getMessage()));
				adapter.search.setLoading(false);
			}
			// Assign the data to the FilterResults
			filterResults.values = parks;
			filterResults.count = parks.size();
		}
		return filterResults;
	}

	@Override
	protected void publishResults(CharSequence constraint, FilterResults results) {
		// The adapter's list is replaced here, on the UI thread that reads it.
		if (results != null && results.values != null)
			adapter.parks = (ArrayList)results.values;
		// Zero results invalidate the adapter instead of notifying a change.
		if (results != null && results.count > 0) {
			adapter.notifyDataSetChanged();
		}
		else {
			adapter.notifyDataSetInvalidated();
		}
		adapter.search.setLoading(false);
	}

}
