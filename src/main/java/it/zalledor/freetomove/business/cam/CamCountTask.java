/*
 * Counts the cams around the active region for the selected city. doInBackground builds a box from
 * the region centre and the cam radius, clamps it to the city's corners, sends a signed request to
 * the city's "CamCount" section URL and parses the reply with Quantity. onPostExecute then hands
 * the count to the subclass's onCountLoaded on the UI thread. A lost network posts a message
 * through the handler on AppPreferences; any other failure is only logged.
 */
package it.zalledor.freetomove.business.cam;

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

public abstract class CamCountTask extends AsyncTask<Void, Void, Void> {
  private Context    context;
  private AppPreferences appPreferences;
  /**
   * Set on the background thread and read in onPostExecute; it stays 0 when the section is missing
   * or the request fails, so onCountLoaded then receives 0.
   */
  int             count;

  public CamCountTask( Context context, AppPreferences appPreferences ) {
    this.context = context;
    this.appPreferences = appPreferences;
  }

  @Override
  protected Void doInBackground( Void... params ) {
    // One corner lies camRadiusKm from the region centre at bearing 225°. It is pulled back to the
    // city's lower-left corner when it falls outside it.
    GeoPoint topLeftPoi = GeoUtils.destination( new GeoPoint( this.appPreferences.getActiveRegion().getLatitudeE6(), this.appPreferences.getActiveRegion().getLongitudeE6() ), this.appPreferences.getCamRadiusKm(), 225.0 );
    if( GeoUtils.isBefore( topLeftPoi, this.appPreferences.getSelectedCity().getLowerLeft() ) ) {
      // A new GeoPoint is built from the corner's E6 values, so the box never shares the city's
      // own corner object.
      topLeftPoi = new GeoPoint( this.appPreferences.getSelectedCity().getLowerLeft().getLatitudeE6(), this.appPreferences.getSelectedCity().getLowerLeft().getLongitudeE6() );
    }

    // The opposite corner lies at bearing 45° and is limited to the city's upper-right corner.
    GeoPoint bottomRightPoi = GeoUtils.destination( new GeoPoint( this.appPreferences.getActiveRegion().getLatitudeE6(), this.appPreferences.getActiveRegion().getLongitudeE6() ), this.appPreferences.getCamRadiusKm(), 45.0 );
    if( GeoUtils.isAfter( bottomRightPoi, this.appPreferences.getSelectedCity().getUpperRight() ) ) {
      bottomRightPoi = new GeoPoint( this.appPreferences.getSelectedCity().getUpperRight().getLatitudeE6(), this.appPreferences.getSelectedCity().getUpperRight().getLongitudeE6() );
    }
    // Without the section no request is made; this check also keeps the second lookup just below
    // from returning null.
    if (this.appPreferences.getSelectedCity().findSectionByName( "CamCount" ) != null) {
      try {
        String url = this.appPreferences.getSelectedCity().findSectionByName( "CamCount" ).getUrl();
        url = url + "?urLat=%f&urLon=%f&llLat=%f&llLon=%f&getDist=true&dt=%d&cenLat=%f&cenLon=%f&mot=1&t=cam&s=%s";
        // Locale.US keeps a decimal point in %f whatever the device locale, and E6 values divided
        // by 1E6 give degrees, so 45123456 becomes 45.123456. topLeftPoi, the 225° corner, fills
        // the lower-left parameters.
        url = String.format( Locale.US, url, bottomRightPoi.getLatitudeE6() / 1E6, bottomRightPoi.getLongitudeE6() / 1E6, topLeftPoi.getLatitudeE6() / 1E6, topLeftPoi.getLongitudeE6() / 1E6, this.appPreferences.getMeasurementSystem(), this.appPreferences.getActiveRegion().getLatitudeE6() / 1E6, this.appPreferences.getActiveRegion().getLongitudeE6() / 1E6, RequestSigner.sign( context.getString( R.string.parameters__authentication_password ) ) );
        // the authentication value is kept out of the log
        Log.i( "LOAD_CAM_COUNT_URL", url.replaceAll( "&s=.*$", "&s=***" ) );
        // read data
        this.count = Quantity.parse( HttpHelper.fetchUrl( url ) ).getValue();
      } catch( NoNetworkException nne ) {
        // The message carries only the localized text in obj; whatever handles it runs on the
        // handler's own thread.
        Message msg = appPreferences.handler.obtainMessage();
        msg.obj = context.getString( R.string.global__no_network_connection );
        appPreferences.handler.sendMessage( msg );
      } catch( Exception e ) {
        // String.valueOf turns a null exception message into the text "null".
        Log.e( "LOAD_CAM_COUNT_BACKGROUND_PROC", String.valueOf(e.getMessage()) );
      }
    }
    return null;
  }

  protected abstract void onCountLoaded( int count );

  @Override
  protected void onPostExecute( Void result ) {      
    // the count is only delivered when the city offers a cam list
    if (this.appPreferences.getSelectedCity().findSectionByName( "CamList" ) != null) {
      // Runs on the UI thread, so the subclass can update views here.
      this.onCountLoaded( this.count );
    }
  }
}
