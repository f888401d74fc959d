/*
 * Fetches the number of VMS signs in a square area around the active region and hands it to a
 * subclass through onCountLoaded. doInBackground runs loadCount, which clamps the area to the
 * selected city, builds a signed query URL, fetches it and parses the reply into count.
 * onPostExecute then calls deliverCount on the UI thread. A missing network is posted as a message
 * to the preferences' handler; other failures are only logged.
 */
package it.zalledor.freetomove.business.vms;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Message;
import android.util.Log;

import com.google.android.maps.GeoPoint;

import it.zalledor.freetomove.AppPreferences;
import it.zalledor.freetomove.business.GeoUtils;
import it.zalledor.freetomove.business.HttpHelper;
import it.zalledor.freetomove.business.NoNetworkException;
import it.zalledor.freetomove.business.Quantity;
import it.zalledor.freetomove.business.RequestSigner;
import it.zalledor.freetomove.cocities.R;

import java.util.Locale;

/**
 * Async task for loading the number of VMS in an area
 */
public abstract class VmsCountTask extends AsyncTask<Void, Void, Void> {

    private Context context;
    private AppPreferences appPreferences;
    /**
     * Written by the background thread and read in deliverCount; on a new task it stays 0 when
     * loading fails or is skipped.
     */
    int count;

    /**
     * Constructor
     *
     * @param context Current Android context
     * @param appPreferences Hosting AppPreferences object
     */
    public VmsCountTask(Context context, AppPreferences appPreferences) {
        this.context = context;
        this.appPreferences = appPreferences;
    }

    protected Void loadCount(Void... voids) {
        // Lower-left corner: moved from the active region's point by the VMS radius at angle
        // 225.0; the upper-right corner below uses 45.0.
        GeoPoint ll = GeoUtils.destination(new GeoPoint(appPreferences.getActiveRegion().getLatitudeE6(), appPreferences.getActiveRegion().getLongitudeE6()), appPreferences.getVmsRadiusKm(), 225.0);
        // If the corner falls outside the city's lower-left bound, it is replaced by a copy of
        // that bound, which clamps the query area to the city.
        if (GeoUtils.isBefore(ll, appPreferences.getSelectedCity().getLowerLeft())) {
            ll = new GeoPoint(appPreferences.getSelectedCity().getLowerLeft().getLatitudeE6(), appPreferences.getSelectedCity().getLowerLeft().getLongitudeE6());
        }
        GeoPoint ur = GeoUtils.destination(new GeoPoint(appPreferences.getActiveRegion().getLatitudeE6(), appPreferences.getActiveRegion().getLongitudeE6()), appPreferences.getVmsRadiusKm(), 45.0);
        if (GeoUtils.isAfter(ur, appPreferences.getSelectedCity().getUpperRight())) {
            ur = new GeoPoint(appPreferences.getSelectedCity().getUpperRight().getLatitudeE6(), appPreferences.getSelectedCity().getUpperRight().getLongitudeE6());
        }
        // Nothing is fetched when the city has no VmsCount section, and count then keeps its
        // value.
        if (appPreferences.getSelectedCity().findSectionByName("VmsCount") != null) {
            try {
                String dataUrl = appPreferences.getSelectedCity().findSectionByName("VmsCount").getUrl();
                String dataParams = String.valueOf(dataUrl).concat("?urLat=%f&urLon=%f&llLat=%f&llLon=%f&getDist=true&dt=%d&cenLat=%f&cenLon=%f&mot=1&t=vms&s=%s");
                // Microdegree coordinates are divided by 1e6 and printed with six decimals, e.g.
                // 45123456 becomes 45.123456; Locale.US keeps the decimal separator a dot.
                dataParams = String.format(Locale.US, dataParams,
                        ur.getLatitudeE6() / 1e6,
                        ur.getLongitudeE6() / 1e6,
                        ll.getLatitudeE6() / 1e6,
                        ll.getLongitudeE6() / 1e6,
                        appPreferences.getMeasurementSystem(),
                        appPreferences.getActiveRegion().getLatitudeE6() / 1e6,
                        appPreferences.getActiveRegion().getLongitudeE6() / 1e6,
                        RequestSigner.sign(context.getString(R.string.parameters__authentication_password)));
                Log.i("LOAD_VMS_COUNT_URL", dataParams);
                String content = HttpHelper.fetchUrl(dataParams);
                //Parse the loaded quantity
                count = Quantity.parse(content).getValue();
            } catch (NoNetworkException e) {
                // Notify the handler about the missing connection
                Message msg = this.appPreferences.handler.obtainMessage();
                msg.obj = context.getString(R.string.global__no_network_connection);
                this.appPreferences.handler.sendMessage(msg);
            } catch (Exception ex) {
                //Send warning to log
                Log.e("LOAD_VMS_COUNT_BACKGROUND_PROC", String.valueOf(ex.getMessage()));
            }
        }
        //Return a null reference
        return null;
    }

    protected abstract void onCountLoaded(int count);

    /**
     * Delivery is gated on the VmsList section rather than VmsCount, so when VmsList is present
     * the callback runs even if nothing was loaded.
     */
    protected void deliverCount(Void obj) {
        if (appPreferences.getSelectedCity().findSectionByName("VmsList") != null) {
            //Call the abstract callback and pass the loaded count to it
            onCountLoaded(count);
        }
    }

    protected Void doInBackground(Void... voids) {
        return loadCount(voids);
    }

    protected void onPostExecute(Void obj) {
        deliverCount(obj);
    }
}
