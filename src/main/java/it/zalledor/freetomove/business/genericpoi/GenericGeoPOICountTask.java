/*
 * Counts the points of interest of one kind around the active region. The constructor fixes the
 * city section name, the numeric type sent to the server and the radius. doInBackground builds a
 * box from the region centre and that radius, clamps it to the city's corners, requests the
 * section's URL with the type, and parses the reply with Quantity. onPostExecute hands the count
 * to the subclass's onCountLoaded on the UI thread, but only when the same section exists. A lost
 * network posts a message through the AppPreferences handler; other failures are only logged.
 */
package it.zalledor.freetomove.business.genericpoi;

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

public abstract class GenericGeoPOICountTask extends AsyncTask<Void, Void, Void> {
  private Context    context;
  private AppPreferences appPreferences;
  /**
   * Selects the city section and is also part of each log tag.
   */
  private String       typeName;
  /**
   * Sent as the type query parameter.
   */
  private int          type;
  /**
   * Passed to GeoUtils.destination as the corner distance for both bearings.
   */
  private double       radius;
  /**
   * Stays 0 when the section is missing or the request fails, and onCountLoaded then gets 0.
   */
  int           count;

  public GenericGeoPOICountTask( Context context, AppPreferences appPreferences, String typeName, int type, double radius ) {
    this.context = context;
    this.appPreferences = appPreferences;
    this.typeName = typeName;
    this.type = type;
    this.radius = radius;
  }

  @Override
  protected Void doInBackground( Void... params ) {
    // One corner lies radius away at bearing 225°. It is clamped to the city's lower-left corner
    // when it falls outside.
    GeoPoint topLeftPoi = GeoUtils.destination( new GeoPoint( this.appPreferences.getActiveRegion().getLatitudeE6(), this.appPreferences.getActiveRegion().getLongitudeE6() ), this.radius, 225.0 );
    if( GeoUtils.isBefore( topLeftPoi, this.appPreferences.getSelectedCity().getLowerLeft() ) ) {
      topLeftPoi = new GeoPoint( this.appPreferences.getSelectedCity().getLowerLeft().getLatitudeE6(), this.appPreferences.getSelectedCity().getLowerLeft().getLongitudeE6() );
    }

    // The opposite corner lies at bearing 45° and is clamped to the city's upper-right corner.
    GeoPoint bottomRightPoi = GeoUtils.destination( new GeoPoint( this.appPreferences.getActiveRegion().getLatitudeE6(), this.appPreferences.getActiveRegion().getLongitudeE6() ), this.radius, 45.0 );
    if( GeoUtils.isAfter( bottomRightPoi, this.appPreferences.getSelectedCity().getUpperRight() ) ) {
      bottomRightPoi = new GeoPoint( this.appPreferences.getSelectedCity().getUpperRight().getLatitudeE6(), this.appPreferences.getSelectedCity().getUpperRight().getLongitudeE6() );
    }
    // Without this section no request is made; the second lookup inside relies on this check.
    if (this.appPreferences.getSelectedCity().findSectionByName( this.typeName ) != null) {
      try {
        String url = this.appPreferences.getSelectedCity().findSectionByName( this.typeName ).getUrl();
        url = url + "?urLat=%f&urLon=%f&llLat=%f&llLon=%f&getDist=true&dt=%d&cenLat=%f&cenLon=%f&mot=1&type=%d&s=%s";
        // Arguments follow the placeholders one to one, so adding a parameter means changing both.
        // Locale.US keeps a decimal point, E6 values divided by 1E6 give degrees (45123456 becomes
        // 45.123456), and the 225° corner fills the lower-left parameters.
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
        Log.i( "LOAD_" + this.typeName.toUpperCase(Locale.getDefault()) + "_COUNT_URL", url.replaceAll( "&s=.*$", "&s=***" ) );
        // read data
        this.count = Quantity.parse( HttpHelper.fetchUrl( url ) ).getValue();
      } catch( NoNetworkException nne ) {
        Message msg = appPreferences.handler.obtainMessage();
        msg.obj = context.getString( R.string.global__no_network_connection );
        appPreferences.handler.sendMessage( msg );
      } catch( Exception e ) {
        // With typeName "parking" the tag becomes "LOAD_PARKING_COUNT_BACKGROUND_PROC";
        // String.valueOf turns a null message into "null".
        Log.e( "LOAD_" + this.typeName.toUpperCase(Locale.getDefault()) + "_COUNT_BACKGROUND_PROC", String.valueOf(e.getMessage()) );
      }
    }
    return null;
  }

  protected abstract void onCountLoaded( int count );

  @Override
  protected void onPostExecute( Void result ) {      
    if (this.appPreferences.getSelectedCity().findSectionByName( this.typeName ) != null) {
      // The same section that served the request gates the callback.
      this.onCountLoaded( this.count );
    }
  }
}
