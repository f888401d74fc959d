package it.zalledor.freetomove.business.journeyplanning;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The model class of the polygon identifying a segment. It contains the poligon's data fields and
 * provides object and data transfer operations.
 */
public class PathPoligon implements Parcelable {
    String points;

    public PathPoligon() {
    }

    public PathPoligon(Parcel in) {
        readFromParcel(in);
    }

    public PathPoligon(JSONObject json) throws JSONException {
        fromJson(json);
    }

    /**
     * "c" is required. The points are kept as one string and are not parsed.
     */
    private void fromJson(JSONObject json) throws JSONException {
        points = json.getString("c");
    }

    public String getPoints() {
        return points;
    }

    protected void readFromParcel(Parcel in) {
        points = in.readString();
    }

    public int describeContents() {
        return 0;
    }

    /**
     * This single string is the whole parcel payload, and readFromParcel reads it back.
     */
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(points);
    }

    public static final Parcelable.Creator CREATOR = new PathPoligonCreator();

}
