/*
 * Holds one path step of a segment: a point, distance, duration, description text and a numeric
 * type, read from a JSON object or a Parcel and written back to a Parcel in the same field order.
 * parseList turns a JSON array into a list of these for Segment, and CREATOR lets Android rebuild
 * instances through JourneyPathCreator.
 */
package it.zalledor.freetomove.business.journeyplanning;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The model class of a path. A segment may contain one or more paths.
 */
public class JourneyPath implements Parcelable {
    double latitude;
    double longitude;
    int distance;
    int duration;
    String description;
    int pathType;

    public JourneyPath() {
    }

    public JourneyPath(Parcel in) {
        readFromParcel(in);
    }

    public JourneyPath(JSONObject json) throws JSONException {
        fromJson(json);
    }

    /**
     * Returns null for a null array and an empty list for an empty one; an element that is not a
     * JSON object makes getJSONObject throw, which aborts the whole list.
     */
    public static ArrayList parseList(JSONArray jsonArray) throws JSONException {
        ArrayList list = null;
        if (jsonArray != null) {
            list = new ArrayList();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject json = jsonArray.getJSONObject(i);
                list.add(new JourneyPath(json));
            }
        }
        return list;
    }

    private void fromJson(JSONObject json) throws JSONException {
        // Every key is read with a get method, so a missing "y", "x", "d", "m", "f" or "b" throws
        // JSONException.
        latitude = json.getDouble("y");
        longitude = json.getDouble("x");
        distance = json.getInt("d");
        duration = json.getInt("m");
        description = json.getString("f");
        pathType = json.getInt("b");
    }

    public int getDistance() {
        return distance;
    }

    protected void readFromParcel(Parcel in) {
        latitude = in.readDouble();
        longitude = in.readDouble();
        distance = in.readInt();
        duration = in.readInt();
        description = in.readString();
        pathType = in.readInt();
    }

    public int getDuration() {
        return duration;
    }

    public String getDescription() {
        return description;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeDouble(latitude);
        out.writeDouble(longitude);
        out.writeInt(distance);
        out.writeInt(duration);
        out.writeString(description);
        out.writeInt(pathType);
    }

    public static final Parcelable.Creator CREATOR = new JourneyPathCreator();

}
