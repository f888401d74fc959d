/*
 * Holds one leg of a trip: distance, duration, a numeric type, an optional polygon, an optional
 * vehicle and a list of JourneyPath steps. It is built from a JSON object, whose nested objects
 * and array go to the PathPoligon, Vehicle and JourneyPath parsers, or from a Parcel;
 * writeToParcel and readFromParcel must keep the same field order. parseList lets Trip build its
 * segment list.
 */
package it.zalledor.freetomove.business.journeyplanning;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The model class of a segment. A trip is made of one or more segments; each segment may
 * contain one or more paths.
 */
public class Segment implements Parcelable {
    int distance;
    int duration;
    int type;

    PathPoligon polyline; // po: polygon
    Vehicle vehicle; // v: vehicle
    ArrayList paths; // ps: paths

    public Segment() {}

    public Segment(Parcel in) {
        readFromParcel(in);
    }

    public Segment(JSONObject json) throws JSONException {
        fromJson(json);
    }

    /**
     * Returns null for a null array and an empty list for an empty one.
     */
    public static ArrayList parseList(JSONArray jsonArray) throws JSONException {
        ArrayList list = null;
        if (jsonArray != null) {
            list = new ArrayList();

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject json = jsonArray.getJSONObject(i);
                list.add(new Segment(json));
            }
        }

        return list;
    }

    private void fromJson(JSONObject json) throws JSONException {
        distance = json.getInt("d");
        duration = json.getInt("du");
        type = json.getInt("t");

        // "po" and "v" are optional; when absent or JSON-null the matching field stays null.
        if (!json.isNull("po"))
            polyline = new PathPoligon(json.getJSONObject("po"));

        if (!json.isNull("v"))
            vehicle = new Vehicle(json.getJSONObject("v"));

        // optJSONArray yields null when "ps" is missing, so paths is then null rather than an
        // empty list.
        paths = JourneyPath.parseList(json.optJSONArray("ps"));
    }

    public int getDuration() {
        return duration;
    }

    protected void readFromParcel(Parcel in) {
        distance = in.readInt();
        duration = in.readInt();
        type = in.readInt();

        polyline = (PathPoligon)in.readValue(PathPoligon.class.getClassLoader());
        vehicle = (Vehicle)in.readValue(Vehicle.class.getClassLoader());

        // A Parcel-built segment starts with paths null, and readTypedList fills an existing list,
        // so one is created first.
        if (paths == null) paths = new ArrayList();
        in.readTypedList(paths, JourneyPath.CREATOR);
    }

    public ArrayList getPaths() {
        return paths;
    }

    public PathPoligon getPolyline() {
        return polyline;
    }

    public Vehicle getVehicle() { return vehicle; }

    public int describeContents() {
        return 0;
    }

    public int getType() {
        return type;
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(distance);
        out.writeInt(duration);
        out.writeInt(type);

        out.writeValue(polyline);
        out.writeValue(vehicle);
        out.writeTypedList(paths);
    }

    public static final Parcelable.Creator CREATOR = new SegmentCreator();

}
