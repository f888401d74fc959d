/*
 * Parcelable.Creator behind GenericGeoPOI.CREATOR: createFromParcel rebuilds an object through the
 * Parcel constructor and newArray returns a GenericGeoPOI array of the given size, with null
 * slots.
 */
package it.zalledor.freetomove.business.genericpoi;

import android.os.Parcel;
import android.os.Parcelable;

class GenericGeoPOICreator implements Parcelable.Creator {
  public GenericGeoPOI createGenericGeoPOI( Parcel in ) {
    return new GenericGeoPOI( in );
  }

  public GenericGeoPOI[] createGenericGeoPOIArray( int size ) {
    return new GenericGeoPOI[ size ];
  }

  @Override
  public Object createFromParcel( Parcel in ) {
    return createGenericGeoPOI( in );
  }

  @Override
  public Object[] newArray( int size ) {
    return createGenericGeoPOIArray( size );
  }
}
