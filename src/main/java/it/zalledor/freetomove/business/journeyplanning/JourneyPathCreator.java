/*
 * Rebuilds JourneyPath objects and arrays from a Parcel for Android's Parcelable machinery;
 * Segment passes its CREATOR to readTypedList to restore a segment's path list.
 */
package it.zalledor.freetomove.business.journeyplanning;

import android.os.Parcel;
import android.os.Parcelable;

class JourneyPathCreator implements Parcelable.Creator {
    public JourneyPath createJourneyPath(Parcel in) {
        return new JourneyPath(in);
    }

    public JourneyPath[] newJourneyPathArray(int size) {
        return new JourneyPath[size];
    }

    @Override
    public Object createFromParcel(Parcel in) {
        return createJourneyPath(in);
    }

    @Override
    public Object[] newArray(int size) {
        return newJourneyPathArray(size);
    }
}
