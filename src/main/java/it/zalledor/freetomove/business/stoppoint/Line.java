/*
 * Holds one transit line served at a stop, made of a line number and a destination. It is read
 * from a JSON object or from a Parcel and written back to a Parcel in the same field order.
 * fromJsonArray builds the list that StopPoint keeps, and CREATOR lets a Parcel rebuild instances.
 */
package it.zalledor.freetomove.business.stoppoint;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Line implements Parcelable {
	String lineNumber;
	String destination;
	
	public Line() {}
	public Line(Parcel parcel) {
		readFromParcel(parcel);
	}

	public Line(JSONObject json) throws JSONException {
		parseJson(json);
	}

	/**
	 * Returns null, not an empty list, when the array is null; StopPoint passes optJSONArray("l"),
	 * so a stop without "l" gets null lines.
	 */
	public static ArrayList<Line> fromJsonArray(JSONArray json) throws JSONException {
		ArrayList<Line> lines = null;
		if (json != null) {
			lines = new ArrayList<Line>();
			for (int i = 0; i < json.length(); i++) {
				JSONObject j = json.getJSONObject(i);
				lines.add(new Line(j));
			}
		}
		return lines;
	}

	private void parseJson(JSONObject json) throws JSONException {
		// "ln" is required and getString throws JSONException when it is missing, while optString
		// falls back to its default instead of throwing.
		lineNumber = json.getString("ln");
		destination = json.optString("tw");
	}
	
	public String getLineNumber() {
		return lineNumber;
	}
	protected void readFromParcel(Parcel parcel) {
		// Must read in the order writeToParcel writes; changing one order without the other swaps
		// the two fields.
		lineNumber = parcel.readString();
		destination = parcel.readString();
	}

	public String getDestination() {
		return destination;
	}
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(lineNumber);
		dest.writeString(destination);
	}
	public static final Parcelable.Creator CREATOR = new LineCreator();
}
