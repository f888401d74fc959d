/*
 * Rebuilds JourneyLocation objects and arrays from a Parcel for Android's Parcelable machinery,
 * through typed helpers that the untyped Creator methods delegate to.
 */
package it.zalledor.freetomove.business.journeyplanning;

import android.os.Parcel;
import android.os.Parcelable;

class JourneyLocationCreator implements Parcelable.Creator {
    public JourneyLocation createJourneyLocation(Parcel in) {
        return new JourneyLocation(in);
    }

    public JourneyLocation[] newJourneyLocationArray(int size) {
        return new JourneyLocation[size];
    }

    @Override
    public Object createFromParcel(Parcel in) {
        return createJourneyLocation(in);
    }

    @Override
    public Object[] newArray(int size) {
        // The new array holds only nulls until the Parcel fills it.
        return newJourneyLocationArray(size);
    }
}
