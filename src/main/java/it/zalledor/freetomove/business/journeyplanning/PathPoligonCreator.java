/*
 * Rebuilds PathPoligon objects and arrays from a Parcel for Android's Parcelable machinery,
 * through typed helpers that the untyped Creator methods call.
 */
package it.zalledor.freetomove.business.journeyplanning;

import android.os.Parcel;
import android.os.Parcelable;

class PathPoligonCreator implements Parcelable.Creator {
    public PathPoligon createPathPoligon(Parcel in) {
        return new PathPoligon(in);
    }

    public PathPoligon[] newPathPoligonArray(int size) {
        return new PathPoligon[size];
    }

    @Override
    public Object createFromParcel(Parcel in) {
        return createPathPoligon(in);
    }

    @Override
    public Object[] newArray(int size) {
        // The new array holds only nulls until the Parcel fills it.
        return newPathPoligonArray(size);
    }
}
