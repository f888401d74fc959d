/*
 * Loads the points of interest of one kind around the active region while a progress dialog is
 * shown. The constructor fixes the city section name, the numeric type and the radius.
 * onPreExecute opens the dialog; doInBackground builds a box from the region centre and the radius
 * clamped to the city's corners, requests the section's URL and parses the JSON array into
 * GenericGeoPOI objects; onPostExecute passes the list to onPoisLoaded and then closes the dialog.
 * A lost network posts a message through the AppPreferences handler; other failures are logged and
 * leave the list null.
 */
package it.zalledor.freetomove.business.genericpoi;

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

public abstract class GenericGeoPOIListTask extends AsyncTask<Void, Void, Void> {
  /**
   * Null until showProgress runs, so each dismissal checks it first.
   */
  private ProgressDialog  progressDialog = null;
  private Context         context;
  private AppPreferences        appPreferences;
  /**
   * Stays null when the section is missing or the request or parsing fails; onPostExecute then
   * skips the callback.
   */
  private ArrayList       pois;
  /**
   * Section name used for the URL lookup, for the callback check and in each log tag.
   */
  private String          typeName;
  private int             type;
  private double          radius;

  public GenericGeoPOIListTask( Context context, AppPreferences appPreferences, String typeName, int type, double radius ) {
    this.context = context;
    this.appPreferences = appPreferences;
    this.typeName = typeName;
    this.type = type;
    this.radius = radius;
  }

  @Override
  protected Void doInBackground( Void... params ) {
    // One corner lies radius away at bearing 225°, clamped to the city's lower-left corner.
    GeoPoint topLeftPoi = GeoUtils.destination( new GeoPoint( this.appPreferences.getActiveRegion().getLatitudeE6(), this.appPreferences.getActiveRegion().getLongitudeE6() ), radius, 225.0 );
    if( GeoUtils.isBefore( topLeftPoi, this.appPreferences.getSelectedCity().getLowerLeft() ) ) {
      topLeftPoi = new GeoPoint( this.appPreferences.getSelectedCity().getLowerLeft().getLatitudeE6(), this.appPreferences.getSelectedCity().getLowerLeft().getLongitudeE6() );
    }

    // The opposite corner lies at bearing 45°, clamped to the city's upper-right corner.
    GeoPoint bottomRightPoi = GeoUtils.destination( new GeoPoint( this.appPreferences.getActiveRegion().getLatitudeE6(), this.appPreferences.getActiveRegion().getLongitudeE6() ), radius, 45.0 );
    if( GeoUtils.isAfter( bottomRightPoi, this.appPreferences.getSelectedCity().getUpperRight() ) ) {
      bottomRightPoi = new GeoPoint( this.appPreferences.getSelectedCity().getUpperRight().getLatitudeE6(), this.appPreferences.getSelectedCity().getUpperRight().getLongitudeE6() );
    }
    // Without this section nothing is fetched, and this check keeps the lookup inside from
    // returning null.
    if (this.appPreferences.getSelectedCity().findSectionByName( this.typeName ) != null) {
      try {
        String url = this.appPreferences.getSelectedCity().findSectionByName( this.typeName ).getUrl();
        // Same query as the count task plus getId=true, which asks for identifiers.
        url = url + "?urLat=%f&urLon=%f&llLat=%f&llLon=%f&getId=true&getDist=true&dt=%d&cenLat=%f&cenLon=%f&mot=1&type=%d&s=%s";
        // Locale.US keeps a decimal point; the 225° corner fills the lower-left parameters and the
        // 45° corner the upper-right ones.
        url = String.format( Locale.US, url,
        		bottomRightPoi.getLatitudeE6() / 1E6,
        		bottomRightPoi.getLongitudeE6() / 1E6,
        		topLeftPoi.getLatitudeE6() / 1E6,
        		topLeftPoi.getLongitudeE6() / 1E6,
        		this.appPreferences.getMeasurementSystem(),
        		this.appPreferences.getActiveRegion().getLatitudeE6() / 1E6,
        		this.appPreferences.getActiveRegion().getLongitudeE6() / 1E6,
        		this.type,
        		RequestSigner.sign( context.getString( R.string.parameters__authentication_password ) ) );
        // the authentication value is kept out of the log
        Log.i( "LOAD_" + this.typeName.toUpperCase(Locale.getDefault()) + "_BACKGROUND_PROC", url.replaceAll( "&s=.*$", "&s=***" ) );
        // read data
        pois = GenericGeoPOI.fromJsonArray( HttpHelper.fetchUrl( url ) );
      } catch( NoNetworkException nne ) {
        if( progressDialog != null && progressDialog.isShowing()) {
          progressDialog.dismiss();
        }
        Message msg = appPreferences.handler.obtainMessage();
        msg.obj = context.getString( R.string.global__no_network_connection );
        appPreferences.handler.sendMessage( msg );
      } catch( Exception e ) {
        Log.e( "LOAD_" + this.typeName.toUpperCase(Locale.getDefault()) + "_BACKGROUND_PROC", String.valueOf(e.getMessage()) );
      }
    }
    return null;
  }

  /**
   * Receives the objects in response order, unsorted; GenericGeoPOI's compareTo can order them by
   * distance.
   */
  protected abstract void onPoisLoaded( ArrayList pois );

  @Override
  protected void onPreExecute() {
    this.showProgress();
    super.onPreExecute();
  }
    
  protected void showProgress() {
    this.progressDialog = ProgressDialog.show( this.context, this.context.getString( R.string.global__please_wait ), this.context.getString( R.string.global__loading ), true );
    // Cancelling only closes the dialog: with no listener set, the task keeps running and
    // onPostExecute still follows.
    this.progressDialog.setCancelable( true );
  }

  @Override
  protected void onPostExecute( Void result ) {
    if (this.appPreferences.getSelectedCity().findSectionByName( this.typeName ) != null) {
      if (pois != null) {
        this.onPoisLoaded( pois );
      }
    }
    // Runs on every outcome, so the dialog closes even when no list arrived.
    this.dismissProgress();
  }

  /**
   * Does nothing when the dialog was never shown or is already closed.
   */
  public void dismissProgress() {
    if( progressDialog != null && progressDialog.isShowing()) {
      progressDialog.dismiss();
    }
  }
}
