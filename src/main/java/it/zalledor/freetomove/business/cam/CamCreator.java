/*
 * Parcelable.Creator behind Cam.CREATOR: createFromParcel rebuilds a Cam through its Parcel
 * constructor and newArray returns a Cam array of the given size.
 */
package it.zalledor.freetomove.business.cam;

import android.os.Parcel;
import android.os.Parcelable;

class CamCreator implements Parcelable.Creator {
  public Cam createCam( Parcel in ) {
    return new Cam( in );
  }

  public Cam[] createCamArray( int size ) {
    return new Cam[ size ];
  }

  @Override
  public Object createFromParcel( Parcel in ) {
    return createCam( in );
  }

  @Override
  public Object[] newArray( int size ) {
    return createCamArray( size );
  }
}
