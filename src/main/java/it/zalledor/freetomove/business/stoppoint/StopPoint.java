/*
 * A map stop point extending BaseGeoPOI with a name and the lines serving it. It is built from
 * JSON, where fromJson adds "n" and "l" to the base fields, from a Parcel, or directly. Parceling
 * appends name and lines after the base fields, in the same order when written and read. compareTo
 * sorts stops by distance, and CREATOR rebuilds them from a Parcel.
 */
package it.zalledor.freetomove.business.stoppoint;

import android.os.Parcel;
import android.os.Parcelable;

import it.zalledor.freetomove.business.BaseGeoPOI;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StopPoint extends BaseGeoPOI implements Comparable {
	private String name;
	private ArrayList<Line> lines;
	public StopPoint() {}
	public StopPoint(Parcel parcel) {
		super(parcel);
	}
	public StopPoint(String id, double latitude, double longitude, String name) {
		super(id, latitude, longitude);
		this.name = name;
	}
	public StopPoint(JSONObject json) throws JSONException {
		super(json);
	}
	
	/**
	 * An empty array gives an empty list; malformed text or a non-object element throws
	 * JSONException.
	 */
	public static ArrayList<StopPoint> fromJsonString(String json) throws JSONException {
		JSONArray arr = new JSONArray(json);	
		ArrayList<StopPoint> stopPoints = new ArrayList<StopPoint>();
		for (int row = 0; row < arr.length(); row++) {
			JSONObject o = arr.getJSONObject(row);
			stopPoints.add(new StopPoint(o));
		}
		return stopPoints;
	}
	
	/**
	 * When either stop's distance is nonzero, farther stops sort first and equal distances fall back
	 * to name order. When both are 0, only names are compared.
	 */
	public int compareByDistance(StopPoint other) {
		// Example: if this stop has distance 0 and the other has 3, the other is nonzero, so
		// distances are compared; Double(3).compareTo(0) is 1 and this stop sorts after the other.
		int result = 0;
		if (getDistance() != 0 || other.getDistance() != 0) {
			result = Double.valueOf(other.getDistance()).compareTo(getDistance());
			if (result == 0) result = getName().compareTo(other.getName());
		} else {
			result = getName().compareTo(other.getName());
		}
		return result;
	}

	@Override
	protected void readFromParcel(Parcel p) {
		super.readFromParcel(p);
		name = p.readString();
		// readTypedList fills an existing list, so one is created when lines is null.
		if (lines == null) lines = new ArrayList<Line>();
		p.readTypedList(lines, Line.CREATOR);
	}
	@Override
	public void fromJson(JSONObject json) throws JSONException {
		super.fromJson(json);
		// Collapses runs of whitespace, including tabs and newlines, into one space: "Main\n  St"
		// becomes "Main St".
		name = json.getString("n").replaceAll("\\s+", " ");
		// lines is null when "l" is missing or is not an array.
		lines = Line.fromJsonArray(json.optJSONArray("l"));
	}
	@Override
	public int compareTo(Object other) {
		// Casts without a check, so comparing with anything other than a StopPoint throws
		// ClassCastException.
		return compareByDistance((StopPoint) other);
	}
	public String getName() {
		return name;
	}
	public ArrayList<Line> getLines() {
		return lines;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(name);
		// Must match readFromParcel: base fields first, then name, then lines.
		dest.writeTypedList(lines);
	}
	public static final Parcelable.Creator CREATOR = new StopPointCreator();
}
