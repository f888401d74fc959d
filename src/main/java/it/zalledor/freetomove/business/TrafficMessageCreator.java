/*
 * Parcelable.Creator that rebuilds TrafficMessage objects from a Parcel; the untyped framework
 * callbacks delegate to typed helpers.
 */
package it.zalledor.freetomove.business;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Message's parcel creator for every {@link TrafficMessage}.
 * 
 */
class TrafficMessageCreator implements Parcelable.Creator {

    public TrafficMessage readMessage(Parcel in) {
        return new TrafficMessage(in);
    }

    public TrafficMessage[] newMessageArray(int size) {
        return new TrafficMessage[size];
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.os.Parcelable.Creator#createFromParcel(android.os.Parcel)
     */
    @Override
    public Object createFromParcel(Parcel source) {
        // Each call builds one TrafficMessage from the parcel through its Parcel constructor.
        return readMessage(source);
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.os.Parcelable.Creator#newArray(int)
     */
    @Override
    public Object[] newArray(int size) {
        // Returns an array of nulls of the requested size.
        return newMessageArray(size);
    }

}
