/*
 * Rebuilds Vehicle objects and arrays from a Parcel for Android's Parcelable machinery; Segment's
 * readValue call reaches it through Vehicle.CREATOR to restore a segment's vehicle.
 */
package it.zalledor.freetomove.business.journeyplanning;

import android.os.Parcel;
import android.os.Parcelable;

class VehicleCreator implements Parcelable.Creator {
    public Vehicle createVehicle(Parcel in) {
        return new Vehicle(in);
    }

    public Vehicle[] newVehicleArray(int size) {
        return new Vehicle[size];
    }

    @Override
    public Object createFromParcel(Parcel in) {
        return createVehicle(in);
    }

    @Override
    public Object[] newArray(int size) {
        return newVehicleArray(size);
    }
}
