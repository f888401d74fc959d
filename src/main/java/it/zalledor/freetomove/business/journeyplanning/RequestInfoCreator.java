/*
 * Rebuilds RequestInfo objects and arrays from a Parcel for Android's Parcelable machinery,
 * through typed helpers that the untyped Creator methods call.
 */
package it.zalledor.freetomove.business.journeyplanning;

import android.os.Parcel;
import android.os.Parcelable;

class RequestInfoCreator implements Parcelable.Creator {
    public RequestInfo createRequestInfo(Parcel in) {
        return new RequestInfo(in);
    }

    public RequestInfo[] newRequestInfoArray(int size) {
        return new RequestInfo[size];
    }

    @Override
    public Object createFromParcel(Parcel in) {
        return createRequestInfo(in);
    }

    @Override
    public Object[] newArray(int size) {
        // The array starts filled with nulls.
        return newRequestInfoArray(size);
    }
}
