/*
 * Holds the vehicle serving a segment: five text fields plus start and end times. It is built from
 * a JSON object whose five strings are all required and whose "st" and "et" values are millisecond
 * offsets, or from a Parcel; writeToParcel and readFromParcel keep the same field order. CREATOR
 * lets Android rebuild instances through VehicleCreator.
 */
package it.zalledor.freetomove.business.journeyplanning;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The model class of a vehicle. It contains the vehicle's data fields and provides
 * object and data transfer operations.
 */
public class Vehicle implements Parcelable {
    String description; // d: description
    String status;      // s: status
    String code;        // e: code
    String label;       // l: label
    String type;        // t: type

    Date startTime;
    Date endTime;

    public Vehicle() {
    }

    public Vehicle(Parcel in) {
        readFromParcel(in);
    }

    public Vehicle(JSONObject json) throws JSONException {
        fromJson(json);
    }

    private void fromJson(JSONObject json) throws JSONException {
        // getString throws JSONException when any of the five text keys is missing.
        description = json.getString("d");
        status = json.getString("s");
        code = json.getString("e");
        label = json.getString("l");
        type = json.getString("t");

        // Cleared to 00:00:00.000 UTC of the day of parsing, so the same JSON parsed on different
        // days yields different Dates.
        Calendar calendar = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        // start and end times are offsets from today's UTC midnight
        long start = json.getLong("st");
        long startMillis = calendar.getTime().getTime();
        startTime = new Date(start + startMillis);
        long end = json.getLong("et");
        long endMillis = calendar.getTime().getTime();
        // An "et" of 64800000 gives 18:00 UTC of the parse day; an offset above 86400000 lands on
        // the following day.
        endTime = new Date(end + endMillis);
    }

    public String getLabel() {
        return this.label;
    }

    protected void readFromParcel(Parcel in) {
        description = in.readString();
        status = in.readString();
        code = in.readString();
        label = in.readString();
        type = in.readString();

        // Dates travel through writeValue as Serializable values, and a null Date written that way
        // reads back as null.
        startTime = (Date) in.readValue(Date.class.getClassLoader());
        endTime = (Date) in.readValue(Date.class.getClassLoader());
    }

    public String getType() {
        return type;
    }

    public String getDescription() {
        return description;
    }

    public String getStatus() {
        return status;
    }

    public int describeContents() {
        return 0;
    }

    public String getCode() {
        return code;
    }

    public Date getStartTime() { return startTime; }

    public Date getEndTime() { return endTime; }

    public void writeToParcel(Parcel out, int flags) {
        out.writeString(description);
        out.writeString(status);
        out.writeString(code);
        out.writeString(label);
        out.writeString(type);

        out.writeValue(startTime);
        out.writeValue(endTime);
    }

    public static final Parcelable.Creator CREATOR = new VehicleCreator();

}
