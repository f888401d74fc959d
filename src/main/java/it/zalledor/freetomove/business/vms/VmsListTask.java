/*
 * Loads the list of VMS signs in a square area around the active region and passes it to a
 * subclass through onListLoaded, with a progress dialog shown meanwhile. onPreExecute shows the
 * dialog. doInBackground runs loadList, which clamps the area to the selected city, builds a
 * signed query URL, fetches it and parses the reply with Vms.parseList. onPostExecute calls
 * deliverList, which hands over the items and dismisses the dialog. A missing network closes the
 * dialog early and posts a message to the preferences' handler.
 */
package it.zalledor.freetomove.business.vms;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Message;
import android.util.Log;

import com.google.android.maps.GeoPoint;

import it.zalledor.freetomove.AppPreferences;
import it.zalledor.freetomove.business.GeoUtils;
import it.zalledor.freetomove.business.HttpHelper;
import it.zalledor.freetomove.business.NoNetworkException;
import it.zalledor.freetomove.business.RequestSigner;
import it.zalledor.freetomove.cocities.R;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Async task for loading a list of VMS sign in an area
 */
public abstract class VmsListTask extends AsyncTask<Void, Void, Void> {

    /**
     * Stays null unless fetching and parsing both succeed, which is how deliverList decides
     * whether to call onListLoaded.
     */
    private ArrayList items;
    private Context context;
    private AppPreferences appPreferences;
    /**
     * Null until showProgress runs; dismissProgress checks it before touching the dialog.
     */
    private ProgressDialog progressDialog = null;


    /**
     * Constructor
     *
     * @param context Current Android context
     * @param appPreferences Hosting AppPreferences object
     */
    public VmsListTask(Context context, AppPreferences appPreferences) {
        this.context = context;
        this.appPreferences = appPreferences;
    }

    protected Void loadList(Void... voids) {
        // Compute the corners of the search area
        GeoPoint ll = GeoUtils.destination(new GeoPoint(appPreferences.getActiveRegion().getLatitudeE6(), appPreferences.getActiveRegion().getLongitudeE6()), appPreferences.getVmsRadiusKm(), 225.0);
        // A corner outside the city bounds is replaced by a copy of the city's corner, clamping
        // the search area to the city.
        if (GeoUtils.isBefore(ll, appPreferences.getSelectedCity().getLowerLeft())) {
            ll = new GeoPoint(appPreferences.getSelectedCity().getLowerLeft().getLatitudeE6(), appPreferences.getSelectedCity().getLowerLeft().getLongitudeE6());
        }
        GeoPoint ur = GeoUtils.destination(new GeoPoint(appPreferences.getActiveRegion().getLatitudeE6(), appPreferences.getActiveRegion().getLongitudeE6()), appPreferences.getVmsRadiusKm(), 45.0);
        if (GeoUtils.isAfter(ur, appPreferences.getSelectedCity().getUpperRight())) {
            ur = new GeoPoint(appPreferences.getSelectedCity().getUpperRight().getLatitudeE6(), appPreferences.getSelectedCity().getUpperRight().getLongitudeE6());
        }
        // Concatenate data parameters
        if (appPreferences.getSelectedCity().findSectionByName("VmsList") != null) {
            try {
                String dataUrl = appPreferences.getSelectedCity().findSectionByName("VmsList").getUrl();
                // Unlike the count request, this one also asks for ids and sends no t parameter.
                String dataParams = String.valueOf(dataUrl).concat("?urLat=%f&urLon=%f&llLat=%f&llLon=%f&getId=true&getDist=true&dt=%d&cenLat=%f&cenLon=%f&mot=1&s=%s");
                // Coordinates go from microdegrees to degrees by dividing by 1e6 and are printed
                // with six decimals under Locale.US, so the separator is a dot.
                dataParams = String.format(Locale.US, dataParams,
                        ur.getLatitudeE6() / 1e6,
                        ur.getLongitudeE6() / 1e6,
                        ll.getLatitudeE6() / 1e6,
                        ll.getLongitudeE6() / 1e6,
                        appPreferences.getMeasurementSystem(),
                        appPreferences.getActiveRegion().getLatitudeE6() / 1e6,
                        appPreferences.getActiveRegion().getLongitudeE6() / 1e6,
                        RequestSigner.sign(context.getString(R.string.parameters__authentication_password)));
                String content = HttpHelper.fetchUrl(dataParams);
                //Parse the loaded list
                items = Vms.parseList(content);
                // Logged only after a successful parse, because any exception above skips this
                // line.
                Log.i("LOAD_VMS_BACKGROUND_PROC", dataParams);
            } catch (NoNetworkException e) {
                // Dismiss progress dialog
                dismissProgress();
                // Notify the handler about the missing connection
                Message msg = this.appPreferences.handler.obtainMessage();
                msg.obj = context.getString(R.string.global__no_network_connection);
                this.appPreferences.handler.sendMessage(msg);
            } catch (Exception ex) {
                //Send warning to log
                Log.e("LOAD_VMS_LIST_BACKGROUND_PROC", String.valueOf(ex.getMessage()));
            }
        }
        //Return a null reference
        return null;
    }

    /**
     * Show progress dialog during the background task execution
     */
    protected void showProgress() {
        progressDialog = ProgressDialog.show(context,
                context.getString(R.string.global__please_wait),
                context.getString(R.string.global__loading), true);
        // The user can close the dialog with back; that does not cancel the task, and deliverList
        // still runs.
        progressDialog.setCancelable(true);
    }

    protected abstract void onListLoaded(ArrayList objects);

    protected void deliverList(Void obj) {
        if (appPreferences.getSelectedCity().findSectionByName("VmsList") != null) {
            if (items != null) {
                //Call the abstract callback and pass the loaded list to it
                onListLoaded(items);
            }
        }
        //Dismiss progress dialog
        dismissProgress();
    }

    public void dismissProgress() {
        //Dismissing progress dialog
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    protected Void doInBackground(Void... voids) {
        return loadList(voids);
    }

    protected void onPostExecute(Void obj) {
        deliverList(obj);
    }

    @Override
    protected void onPreExecute() {
        // Runs on the UI thread before doInBackground, so the dialog is up before loading starts.
        showProgress();
        super.onPreExecute();
    }

}
