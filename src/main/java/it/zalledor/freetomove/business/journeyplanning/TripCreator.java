package it.zalledor.freetomove.business.journeyplanning;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Backs Trip.CREATOR. It rebuilds through the parcel constructor and returns Trip arrays.
 */
class TripCreator implements Parcelable.Creator {
    public Trip createTrip(Parcel in) {
        return new Trip(in);
    }

    public Trip[] newTripArray(int size) {
        return new Trip[size];
    }

    @Override
    public Object createFromParcel(Parcel in) {
        return createTrip(in);
    }

    @Override
    public Object[] newArray(int size) {
        return newTripArray(size);
    }
}
