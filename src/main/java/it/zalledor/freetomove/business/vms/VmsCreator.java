/*
 * Rebuilds Vms objects from a Parcel for Android's Parcelable mechanism; Vms.CREATOR uses it, and
 * both methods delegate to typed helpers.
 */
package it.zalledor.freetomove.business.vms;

import android.os.Parcel;
import android.os.Parcelable;

class VmsCreator implements Parcelable.Creator {
	public Vms newVms(Parcel in) {return new Vms(in);}
	public Vms[] newVmsArray(int size) {return new Vms[size];}
    @Override
    public Object createFromParcel(Parcel source) {
        return newVms(source);
    }

    @Override
    public Object[] newArray(int size) {
        return newVmsArray(size);
    }
}
