/*
 * Holds the inputs of a journey search: origin and destination locations, a search radius, a
 * departure time and an optional end time. Instances are filled through setters or the full
 * constructor and passed between Android components as a Parcel, with writeToParcel and
 * readFromParcel handling the fields in the same order.
 */
package it.zalledor.freetomove.business.journeyplanning;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

/**
 * The model class of a journey planning request. It contains the request's data fields and provides
 * object and data transfer operations.
 */
public class RequestInfo implements Parcelable {
    JourneyLocation origin;
    JourneyLocation destination;

    int searchRadius;
    Date departureTime;
    Date endTime;

    /**
     * Starts with two unset locations that fail isValid, a radius of 15, departure at the moment
     * of construction and a null end time.
     */
    public RequestInfo() {
        origin = new JourneyLocation();
        destination = new JourneyLocation();
        searchRadius = 15;
        departureTime = new Date();
    }

    public RequestInfo(Parcel in) {
        readFromParcel(in);
    }

    public RequestInfo(JourneyLocation origin, JourneyLocation destination, int searchRadius, Date time, Date endTime) {
        this.origin = origin;
        this.destination = destination;
        this.searchRadius = searchRadius;
        this.departureTime = time;
        this.endTime = endTime;
    }

    public int getSearchRadius() {
        return this.searchRadius;
    }

    public void setSearchRadius(int radius) {
        this.searchRadius = radius;
    }

    protected void readFromParcel(Parcel in) {
        // readValue rebuilds the nested JourneyLocation through its CREATOR and needs a class
        // loader that can see that class; a null written by writeValue comes back as null.
        origin = (JourneyLocation) in.readValue(JourneyLocation.class.getClassLoader());
        destination = (JourneyLocation) in.readValue(JourneyLocation.class.getClassLoader());
        searchRadius = in.readInt();
        // writeValue stores a Date as a Serializable, so the end time may be null here without
        // upsetting the read order.
        departureTime = (Date) in.readValue(Date.class.getClassLoader());
        endTime = (Date) in.readValue(Date.class.getClassLoader());
    }

    public void setOrigin(JourneyLocation origin) {
        this.origin = origin;
    }

    public void setDepartureTime(Date time) {
        this.departureTime = time;
    }

    public Date getDepartureTime() {
        return this.departureTime;
    }

    public void setDestination(JourneyLocation destination) {
        this.destination = destination;
    }

    public void setEndTime(Date time) {
        this.endTime = time;
    }

    public Date getEndTime() {
        return this.endTime;
    }

    public JourneyLocation getOrigin() {
        return this.origin;
    }

    public int describeContents() {
        return 0;
    }

    public JourneyLocation getDestination() {
        return this.destination;
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeValue(origin);
        out.writeValue(destination);
        out.writeInt(searchRadius);
        out.writeValue(departureTime);
        out.writeValue(endTime);
    }

    public static final Parcelable.Creator CREATOR = new RequestInfoCreator();

}
