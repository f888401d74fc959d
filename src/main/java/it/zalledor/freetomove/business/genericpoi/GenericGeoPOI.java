/*
 * Models a generic point of interest with a name, description, URL and address on top of
 * BaseGeoPOI's position and distance. It is filled from a JSON object by fromJson, or from a
 * Parcel through CREATOR, and fromJsonArray turns a JSON array response into a list. Sorting goes
 * through compareTo, which delegates to compareByDistance.
 */
package it.zalledor.freetomove.business.genericpoi;

import android.os.Parcel;
import android.os.Parcelable;

import it.zalledor.freetomove.business.BaseGeoPOI;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GenericGeoPOI extends BaseGeoPOI implements Comparable {
  private String   name;
  private String   description;
  private String   url;
  private String   address;

  public GenericGeoPOI() {
    super();
  }

  public GenericGeoPOI( Parcel in ) {
    super( in );
  }

  public GenericGeoPOI( JSONObject jsoObj ) throws JSONException {
    super( jsoObj );
    // fromJson is called explicitly after the base constructor and sets position, distance and the
    // text fields from the same object.
    this.fromJson( jsoObj );
  }

  /**
   * One object per array element, in array order; an empty array gives an empty list.
   */
  public static ArrayList fromJsonArray( String jsonData ) throws JSONException {
    JSONArray jsoArr = new JSONArray( jsonData );
    ArrayList pois = new ArrayList();
    for( int i = 0; i < jsoArr.length(); i++ ) {
      JSONObject jsoObj = jsoArr.getJSONObject( i );
      pois.add( new GenericGeoPOI( jsoObj ) );
    }
    return pois;
  }

  /**
   * Orders by descending distance with ties broken by name. When both distances are 0, only
   * names are compared. Both names must be non-null.
   */
  public int compareByDistance( GenericGeoPOI otherPoi ) {
    int result = 0;
    if (this.getDistance() != 0 || otherPoi.getDistance() != 0) {
      // Swapped arguments give descending order: with 3.0 here and 1.0 there, comparing 1.0 to 3.0
      // gives -1, so this sorts first.
      result = Double.valueOf(otherPoi.getDistance()).compareTo( this.getDistance() );
      if (result == 0) {
        result = this.getName().compareTo( otherPoi.getName() );
      }
    } else {
      result = this.getName().compareTo( otherPoi.getName() );
    }
    return result;
  }

  @Override
  protected void readFromParcel( Parcel in ) {
    // Read order must match writeToParcel: base fields, then name, description, url and address.
    super.readFromParcel( in );
    this.name = in.readString();
    this.description = in.readString();
    this.url = in.readString();
    this.address = in.readString();
  }

  @Override
  public void fromJson( JSONObject jsoObj ) throws JSONException {
    // optional fields are only read when present
    JSONObject jsoPositionObj = jsoObj.getJSONObject( "p" );
    this.latitude = jsoPositionObj.getDouble( "y" );
    this.longitude = jsoPositionObj.getDouble( "x" );
    // isNull is true for a missing key or a JSON null, and distance then keeps its previous value.
    if(!jsoObj.isNull( "d" ))
    	this.distance = jsoObj.getDouble( "d" );
    // The name is required; runs of whitespace collapse to a single space.
    this.name = jsoObj.getString( "n" ).replaceAll( "\\s+", " " );
    if(!jsoObj.isNull( "ds" ))
     this.description = jsoObj.getString( "ds" ).replaceAll( "\\s+", " " );
    // Absent optional fields stay null; url, unlike the other texts, keeps its whitespace as sent.
    if(!jsoObj.isNull( "u" ))
     this.url = jsoObj.getString( "u" );
    if(!jsoObj.isNull( "adr" ))
     this.address = jsoObj.getString( "adr" ).replaceAll( "\\s+", " " );
  }

  @Override
  public int compareTo( Object otherObj ) {
    // A non-GenericGeoPOI argument throws ClassCastException.
    return this.compareByDistance( ( GenericGeoPOI ) otherObj );
  }

  public String getName() {
    return name;
  }

  public String getDescription() {
    return this.description;
  }

  public String getAddress() {
    return this.address;
  }

  @Override
  public void writeToParcel( Parcel dest, int flags ) {
    super.writeToParcel( dest, flags );
    dest.writeString( this.name );
    dest.writeString( this.description );
    dest.writeString( this.url );
    dest.writeString( this.address );
  }

  public static final Parcelable.Creator CREATOR = new GenericGeoPOICreator();
}
