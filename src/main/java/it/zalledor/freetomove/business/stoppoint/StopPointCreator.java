/*
 * Parcelable.Creator behind StopPoint.CREATOR. createFromParcel goes through the Parcel
 * constructor, and newArray allocates a StopPoint array of the requested size.
 */
package it.zalledor.freetomove.business.stoppoint;

import android.os.Parcel;
import android.os.Parcelable;

class StopPointCreator implements Parcelable.Creator {
	public StopPoint createStopPoint(Parcel parcel) {
		return new StopPoint(parcel);
	}

	public StopPoint[] createStopPointArray(int size) {
		return new StopPoint[size];
	}

	@Override
	public Object createFromParcel(Parcel source) {
		return createStopPoint(source);
	}

	@Override
	public Object[] newArray(int size) {
		return createStopPointArray(size);
	}
}
