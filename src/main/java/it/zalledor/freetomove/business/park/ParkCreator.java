package it.zalledor.freetomove.business.park;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds Parks from a Parcel through Park(Parcel) and allocates Park arrays for Android's
 * Parcelable machinery; Park.CREATOR holds an instance.
 */
class ParkCreator implements Parcelable.Creator {
	public Park createPark(Parcel in) {
		return new Park(in);
	}

	public Park[] newParkArray(int size) {
		return new Park[size];
	}

	@Override
	public Object createFromParcel(Parcel in) {
		return createPark(in);
	}

	@Override
	public Object[] newArray(int size) {
		return newParkArray(size);
	}
}
