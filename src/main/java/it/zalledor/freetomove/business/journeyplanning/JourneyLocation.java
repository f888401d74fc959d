/*
 * Holds a named point as a name plus latitude and longitude, built empty, from explicit values,
 * from a JSON object with keys "n", "y" and "x", or from a Parcel. writeToParcel and
 * readFromParcel move the three fields in the same order, and CREATOR lets Android rebuild
 * instances from a Parcel through JourneyLocationCreator. isValid treats an empty or null name, or
 * a coordinate of -1, as unset.
 */
package it.zalledor.freetomove.business.journeyplanning;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The model class of a journey location. It contains the location's data fields and provides
 * object and data transfer operations.
 */
public class JourneyLocation implements Parcelable {
    String name;

    double latitude;
    double longitude;

    /**
     * Uses -1 for both coordinates and an empty name as the unset state, which isValid reports as
     * false.
     */
    public JourneyLocation() {
        name = "";
        latitude = -1;
        longitude = -1;
    }

    public JourneyLocation(double lat, double lng, String name) {
        this.latitude = lat;
        this.longitude = lng;
        this.name = name;
    }

    public JourneyLocation(Parcel in) {
        readFromParcel(in);
    }

    public JourneyLocation(JSONObject json) throws JSONException {
        fromJson(json);
    }

    private void fromJson(JSONObject json) throws JSONException {
        // A missing or JSON-null "n" leaves name null, because this constructor path never runs
        // the no-argument constructor; such a location then fails isValid.
        if (!json.isNull("n"))
            name = json.getString("n");
        // getDouble throws JSONException when "y" or "x" is absent, so both coordinates are
        // required.
        latitude = json.getDouble("y");
        longitude = json.getDouble("x");
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double lat) {
        latitude = lat;
    }

    protected void readFromParcel(Parcel in) {
        // Read order must match writeToParcel exactly: name, then latitude, then longitude.
        name = in.readString();
        latitude = in.readDouble();
        longitude = in.readDouble();
    }

    public void setName(String name) { this.name = name; }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getName() {
        return name;
    }

    public boolean isValid() {
        return name != null && name.length() != 0
                && latitude != -1 && longitude != -1;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Coordinates must match exactly. Names match ignoring case; a null name matches only a null name.
     */
    public boolean equals(Object other) {
        if (latitude != ((JourneyLocation) other).latitude) return false;
        else if (longitude != ((JourneyLocation) other).longitude) return false;
        else {
            return name == null ? ((JourneyLocation) other).name == null : name.equalsIgnoreCase(((JourneyLocation) other).name);
        }
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeString(name);
        out.writeDouble(latitude);
        out.writeDouble(longitude);
    }

    public static final Parcelable.Creator CREATOR = new JourneyLocationCreator();

}
