/*
 * Searches stop points for the typed text through the city's StopPointSearch web address.
 * performFiltering runs off the UI thread: it builds a URL from the city's bounding box, the
 * encoded text and a signed password, then fetches and parses the JSON into StopPoints, and a
 * missing network is reported through the preferences handler. publishResults then swaps the list
 * into the adapter and refreshes it. The search's loading flag is turned on at the start and off
 * at the end.
 */
package it.zalledor.freetomove.stoppoint;

import android.os.Message;
import android.util.Log;
import android.widget.Filter;

import it.zalledor.freetomove.business.HttpHelper;
import it.zalledor.freetomove.business.NoNetworkException;
import it.zalledor.freetomove.business.RequestSigner;
import it.zalledor.freetomove.business.stoppoint.StopPoint;
import it.zalledor.freetomove.cocities.R;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Locale;

class StopPointSearchFilter extends Filter
{
    final StopPointSearchAdapter adapter;

    StopPointSearchFilter(StopPointSearchAdapter stopPointSearchAdapter)
    {
        super();
        adapter = stopPointSearchAdapter;
    }

    @Override
    protected android.widget.Filter.FilterResults performFiltering(CharSequence charSequence)
    {
    	android.widget.Filter.FilterResults filterResults = new android.widget.Filter.FilterResults();
        // A null text returns results with no values and count 0, so publishResults keeps the old
        // list and invalidates the view.
        if(charSequence != null)
        {
            ArrayList results = new ArrayList();
            try
            {
                // Loading is shown before the network call, because the fetch can take a while.
                adapter.search.setLoading(true);
                String baseUrl = adapter.search.appPreferences.getSelectedCity().findSectionByName("StopPointSearch").getUrl();
                // Bounds are microdegrees divided by 1,000,000 and formatted with Locale.US, so
                // the decimal point is always '.', e.g. 45070000 becomes 45.070000.
                String url = String.format(Locale.US, baseUrl + "?urLat=%f&urLon=%f&llLat=%f&llLon=%f&st=%s&s=%s",
                        adapter.search.appPreferences.getSelectedCity().getUpperRight().getLatitudeE6() / 1000000D, 
                        adapter.search.appPreferences.getSelectedCity().getUpperRight().getLongitudeE6() / 1000000D, 
                        adapter.search.appPreferences.getSelectedCity().getLowerLeft().getLatitudeE6() / 1000000D, 
                        adapter.search.appPreferences.getSelectedCity().getLowerLeft().getLongitudeE6() / 1000000D, 
                        URLEncoder.encode(charSequence.toString()), 
                        RequestSigner.sign(adapter.search.getString(R.string.parameters__authentication_password))
                );
                // The full URL carries the signed credential, so only the base address is logged
                Log.i("LOAD_STOP_POINT_BACKGROUND_PROC", baseUrl);
                // On any failure the results stay empty.
                results = StopPoint.fromJsonString(HttpHelper.fetchUrl(url));
            }
            catch(NoNetworkException noNetworkException)
            {
                // A missing network is reported as a text message through the appPreferences handler.
                Message message = adapter.search.appPreferences.handler.obtainMessage();
                message.obj = adapter.search.getString(R.string.global__no_network_connection);
                adapter.search.appPreferences.handler.sendMessage(message);
                // Loading is also turned off in publishResults, which runs after either failure.
                adapter.search.setLoading(false);
            }
            catch(Exception exception)
            {            	            
                Log.e("LOAD_STOP_POINT_BACKGROUND_PROC", String.valueOf(exception.getMessage()));
                adapter.search.setLoading(false);
            }
            // After a failure results is still the empty list made above, so the count is 0.
            filterResults.values = results;
            filterResults.count = results.size();
        }
        return filterResults;
    }

    @Override
    protected void publishResults(CharSequence charSequence, android.widget.Filter.FilterResults filterResults)
    {
        // The adapter's list is replaced here, on the UI thread that reads it.
        if(filterResults != null && filterResults.values != null)
            adapter.results = (ArrayList)filterResults.values;
        // A non-empty result redraws the list; zero matches invalidates it.
        if(filterResults != null && filterResults.count > 0)
            adapter.notifyDataSetChanged();
        else
            adapter.notifyDataSetInvalidated();
        // The loading flag ends here for every outcome, including a null text where
        // performFiltering never turned it on.
        adapter.search.setLoading(false);
    }
}
