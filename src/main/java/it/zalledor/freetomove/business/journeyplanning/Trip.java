/*
 * Holds one journey option: distance, duration, start and end times, a transfer count, a list of
 * Segment legs and a cost. JourneyResponse hands its JSON array to parseList, which builds each
 * Trip from an object; the nested "segs" array then goes to Segment.parseList. writeToParcel and
 * readFromParcel move the fields in one fixed order, and CREATOR lets Android rebuild instances
 * through TripCreator.
 */
package it.zalledor.freetomove.business.journeyplanning;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The model class of a trip. It contains the trip's data fields and provides
 * object and data transfer operations.
 */
public class Trip implements Parcelable {
    int distance;
    int duration;
    Date startTime;
    Date endTime;
    int transfers;       // m: transfers
    ArrayList<Segment> segments;  // segs: segments

    int cost; // co: costs

    public Trip() {}

    public Trip(Parcel in) {
        readFromParcel(in);
    }

    public Trip(JSONObject json) throws JSONException {
        fromJson(json);
    }

    /**
     * Builds one Trip per array element, in order; an empty array gives an empty list.
     */
    public static ArrayList parseList(JSONArray jsonArray) throws JSONException {
        ArrayList list = new ArrayList();

        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject json = jsonArray.getJSONObject(i);
            list.add(new Trip(json));
        }

        return list;
    }

    private void fromJson(JSONObject json) throws JSONException {
        distance = json.getInt("d");
        duration = json.getInt("du");

        // The calendar starts at the current instant and is then cleared to 00:00:00.000 UTC of
        // the current day, so the result depends on the day the JSON is parsed.
        Calendar calendar = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        // start and end times are offsets from today's UTC midnight
        long start = json.getLong("s");
        long startMillis = calendar.getTime().getTime();
        // The offset is in milliseconds: an "s" of 28800000 gives 08:00 UTC of the parse day.
        startTime = new Date(start + startMillis);
        long end = json.getLong("e");
        long endMillis = calendar.getTime().getTime();
        endTime = new Date(end + endMillis);

        transfers = json.getInt("m");
        // "segs" is read with getJSONArray, so it is required and Segment.parseList gets a
        // non-null array.
        segments = Segment.parseList(json.getJSONArray("segs"));
        // optInt gives 0 when "co" is missing, making cost the only optional field here.
        cost = json.optInt("co");
    }

    public int getDistance() {
        return distance;
    }

    protected void readFromParcel(Parcel in) {
        distance = in.readInt();
        duration = in.readInt();

        startTime = (Date) in.readValue(Date.class.getClassLoader());
        endTime = (Date) in.readValue(Date.class.getClassLoader());

        transfers = in.readInt();

        // Created first because readTypedList fills an existing list, and a Parcel-built trip
        // starts with segments null.
        if (segments == null) segments = new ArrayList<Segment>();
        in.readTypedList(segments, Segment.CREATOR);

        cost = in.readInt();
    }

    public int getDuration() {
        return duration;
    }

    public Date getStartTime() {
        return startTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    public int describeContents() {
        return 0;
    }

    public ArrayList<Segment> getSegments() {
        return segments;
    }

    public int getCost() {
        return cost;
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(distance);
        out.writeInt(duration);

        out.writeValue(startTime);
        out.writeValue(endTime);

        out.writeInt(transfers);
        out.writeTypedList(segments);

        out.writeInt(cost);
    }

    public static final Parcelable.Creator CREATOR = new TripCreator();

}
