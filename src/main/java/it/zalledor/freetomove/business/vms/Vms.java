/*
 * Represents a VMS sign as a geographic point with a name and a type, built from JSON, from a
 * Parcel or with defaults through BaseGeoPOI. parseList turns a JSON array into Vms objects.
 * fromJson and readFromParcel fill the two extra fields after the base class has read its own.
 * compareTo orders signs by distance, then by name.
 */
package it.zalledor.freetomove.business.vms;

import android.os.Parcel;
import android.os.Parcelable;

import it.zalledor.freetomove.business.BaseGeoPOI;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A VMS sign point of interest
 */
public class Vms extends BaseGeoPOI implements Comparable {

	private String name;
	private String type;

	public Vms() {
		super();
	}

	public Vms(Parcel in) {
		super(in);
	}

	public Vms(JSONObject json) throws JSONException {
		super(json);
	}

	/**
	 * A JSONException from any element aborts the whole list rather than skipping that entry; an
	 * empty array yields an empty list.
	 */
	public static ArrayList parseList(String json) throws JSONException {
		JSONArray root = new JSONArray(json);
		ArrayList result = new ArrayList();
		for (int i = 0; i < root.length(); i++) {
			JSONObject object = root.getJSONObject(i);
			result.add(new Vms(object));
		}
		return result;
	}

	/**
	 * When both signs' distances are 0 only names decide the order; otherwise the greater distance
	 * sorts first and equal distances fall back to the name.
	 */
	public int compareByDistance(Vms otherVms) {
		int result;
		if (this.getDistance() == 0d && otherVms.getDistance() == 0d) {
			result = this.getName().compareTo(otherVms.getName());
		} else {
			result = Double.valueOf(otherVms.getDistance()).compareTo(this.getDistance());
			if (result == 0) {
				result = this.getName().compareTo(otherVms.getName());
			}
		}
		return result;
	}

	@Override
	protected void readFromParcel(Parcel in) {
		super.readFromParcel(in);
		// Reads name, then type, after the base fields, the same order writeToParcel writes them;
		// changing either side alone shifts every later value.
		name = in.readString();
		type = in.readString();
	}

	@Override
	public void fromJson(JSONObject json) throws JSONException {
		super.fromJson(json);
		//Collapse whitespace runs into single spaces
		name = json.getString("n").replaceAll("\\s+"," ");
		type = json.getString("t");
	}

	@Override
	public int compareTo(Object another) {
		return compareByDistance((Vms) another);
	}

	public String getName() {
		return this.name;
	}

	public String getType() {
		return this.type;
	}

	public void writeToParcel(Parcel out, int flags) {
		super.writeToParcel(out, flags);
		out.writeString(name);
		out.writeString(type);
	}

	public static final Parcelable.Creator CREATOR = new VmsCreator();

}
