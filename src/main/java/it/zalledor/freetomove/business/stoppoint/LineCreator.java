/*
 * Parcelable.Creator behind Line.CREATOR; the untyped createFromParcel and newArray delegate to
 * typed helpers that build a Line or a Line array.
 */
package it.zalledor.freetomove.business.stoppoint;

import android.os.Parcel;
import android.os.Parcelable;

class LineCreator implements Parcelable.Creator {
	public Line createLine(Parcel parcel) {
		return new Line(parcel);
	}

	public Line[] createLineArray(int size) {
		return new Line[size];
	}

	@Override
	public Object createFromParcel(Parcel source) {
		return createLine(source);
	}

	@Override
	public Object[] newArray(int size) {
		return createLineArray(size);
	}
}
