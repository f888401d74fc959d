/*
 * Models a camera point of interest: a name and a URL layered on the position and distance kept by
 * BaseGeoPOI. Instances come from explicit values, from a Parcel through CREATOR, or from a JSON
 * object, and fromJsonArray turns a whole JSON array response into a list. Sorting goes through
 * compareTo, which delegates to compareByDistance.
 */
package it.zalledor.freetomove.business.cam;

import android.os.Parcel;
import android.os.Parcelable;

import it.zalledor.freetomove.business.BaseGeoPOI;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Cam extends BaseGeoPOI implements Comparable {
  private String   name;
  private String   url;

  public Cam() {
    super();
  }

  public Cam( String id, double latitude, double longitude, String name, String url ) {
    super( id, latitude, longitude );
    this.name = name;
    this.url = url;
  }

  public Cam( Parcel in ) {
    super( in );
  }

  public Cam( JSONObject jsoObj ) throws JSONException {
    super( jsoObj );
  }

  /**
   * Builds one Cam per array element, in array order; an empty array yields an empty list, and a
   * non-array text or a non-object element throws JSONException.
   */
  public static ArrayList fromJsonArray( String jsonData ) throws JSONException {
    JSONArray jsoArr = new JSONArray( jsonData );
    ArrayList cams = new ArrayList();
    for( int i = 0; i < jsoArr.length(); i++ ) {
      JSONObject jsoObj = jsoArr.getJSONObject( i );
      cams.add( new Cam( jsoObj ) );
    }
    return cams;
  }

  /**
   * Orders by descending distance with ties broken by name. When both distances are 0, only
   * the names are compared. Both names must be non-null.
   */
  public int compareByDistance( Cam otherCam ) {
    int result = 0;
    if (this.getDistance() != 0 || otherCam.getDistance() != 0) {
      // The arguments are swapped to get descending order: with this at 2.0 and the other at 5.0,
      // comparing 5.0 to 2.0 gives 1, so this sorts after the other.
      result = Double.valueOf(otherCam.getDistance()).compareTo( this.getDistance() );
      if (result == 0) {
        result = this.getName().compareTo( otherCam.getName() );
      }
    } else {
      result = this.getName().compareTo( otherCam.getName() );
    }
    return result;
  }

  @Override
  protected void readFromParcel( Parcel in ) {
    // Fields are read in the order writeToParcel writes them, base fields first, so the two
    // methods must change together.
    super.readFromParcel( in );
    this.name = in.readString();
    this.url = in.readString();
  }

  @Override
  public void fromJson( JSONObject jsoObj ) throws JSONException {
    super.fromJson( jsoObj );
    // getString throws when "n" is missing; runs of whitespace collapse to one space, so "Via
    // Roma\n" becomes "Via Roma ".
    this.name = jsoObj.getString( "n" ).replaceAll( "\\s+", " " );
    this.url = jsoObj.getString( "u" );
  }

  @Override
  public int compareTo( Object otherObj ) {
    // A non-Cam argument throws ClassCastException.
    return this.compareByDistance( ( Cam ) otherObj );
  }

  public String getName() {
    return name;
  }

  public String getUrl() {
    return url;
  }

  @Override
  public void writeToParcel( Parcel dest, int flags ) {
    super.writeToParcel( dest, flags );
    dest.writeString( this.name );
    dest.writeString( this.url );
  }

  public static final Parcelable.Creator CREATOR = new CamCreator();
}
