/*
 * Rebuilds Segment objects and arrays from a Parcel for Android's Parcelable machinery; Trip
 * passes its CREATOR to readTypedList to restore a trip's segment list.
 */
package it.zalledor.freetomove.business.journeyplanning;

import android.os.Parcel;
import android.os.Parcelable;

class SegmentCreator implements Parcelable.Creator {
    public Segment createSegment(Parcel in) {
        return new Segment(in);
    }

    public Segment[] newSegmentArray(int size) {
        return new Segment[size];
    }

    @Override
    public Object createFromParcel(Parcel in) {
        return createSegment(in);
    }

    @Override
    public Object[] newArray(int size) {
        return newSegmentArray(size);
    }
}
