/*
 * Holds one parking place on top of the BaseGeoPOI point data: space and disabled-spot counts,
 * day-ticket and timed flags, name, tariff, a numeric type and a rate code. Parks are built from
 * JSON through parse, parseList or the JSON constructor. They are written back with toJson, and
 * they pass between Android components as a Parcel through ParkCreator. In each hook, BaseGeoPOI
 * handles its own part first, then the park fields follow in a fixed order. readFromParcel and
 * writeToParcel must keep that order in step, and so must fromJson and toJson.
 */
package it.zalledor.freetomove.business.park;

import android.os.Parcel;
import android.os.Parcelable;

import it.zalledor.freetomove.business.BaseGeoPOI;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Park extends BaseGeoPOI implements Comparable {

	private int spaces;
	private int disabledSpots;
	private boolean dayTicket;
	private String name;
	private String tariff;
	private boolean timed;
	private int type;
	private int rateCode;

	/**
	 * Android looks up this public static field to rebuild Parks from a Parcel; ParkCreator
	 * answers by calling Park(Parcel).
	 */
	public static final Parcelable.Creator CREATOR = new ParkCreator();

	public Park() {
		super();
	}

	public Park(Parcel in) {
		super(in);
	}

	public Park(String id, double lat, double lon, String name) {
		super(id, lat, lon);

		this.name = name;
	}

	public Park(JSONObject json) throws JSONException {
		super(json);
	}

	/**
	 * Expects a top-level JSON array whose elements are all objects. "[]" yields an empty list,
	 * while bad text or a non-object element throws JSONException and no partial list is returned.
	 */
	public static ArrayList parseList(String parkListJson)
			throws JSONException {
		JSONArray jsonArray = new JSONArray(parkListJson);
		ArrayList list = new ArrayList();

		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject json = jsonArray.getJSONObject(i);
			list.add(new Park(json));
		}

		return list;
	}

	public static Park parse(String json) throws JSONException {
		JSONObject jsonObject = new JSONObject(json);
		return new Park(jsonObject);
	}

	// Orders parks by descending rate code
	public int compareRateCode(Park park) {
		// The boxed compareTo avoids the overflow that subtracting the two ints could hit. With
		// rate codes 1, 3, 2, a sort gives 3, 2, 1.
		return Integer.valueOf(park.rateCode).compareTo(
				Integer.valueOf(this.rateCode));
	}

	public void setSpaces(int spaces) {
		this.spaces = spaces;
	}

	public void setRateCode(int rateCode) {
		this.rateCode = rateCode;
	}

	@Override
	protected void readFromParcel(Parcel parcel) {
		super.readFromParcel(parcel);

		// Reads must follow exactly the order writeToParcel uses after the BaseGeoPOI part, or
		// every later field is misread.
		spaces = parcel.readInt();
		disabledSpots = parcel.readInt();
		// The Boolean written by writeValue comes back boxed and is unboxed into the field.
		dayTicket = (Boolean) parcel.readValue(Boolean.class.getClass().getClassLoader());
		name = parcel.readString();
		tariff = parcel.readString();
		timed = (Boolean) parcel.readValue(Boolean.class.getClass().getClassLoader());
		type = parcel.readInt();
		rateCode = parcel.readInt();
	}

	public void setTariff(String tariff) {
		this.tariff = tariff;
	}

	@Override
	public void fromJson(JSONObject json) throws JSONException {
		super.fromJson(json);

		// All eight keys are required: a missing key or a wrong type makes getInt, getBoolean or
		// getString throw JSONException.
		spaces = json.getInt("c");
		disabledSpots = json.getInt("dc");
		dayTicket = json.getBoolean("dt");
		// Runs of whitespace collapse to one space, so "North  Gate\n 2" becomes "North Gate 2".
		name = json.getString("n").replaceAll("\\s+", " ");
		tariff = json.getString("ta");
		timed = json.getBoolean("t");
		type = json.getInt("ty");
		rateCode = json.getInt("rc");
	}

	public void setDisabledSpots(int disabledSpots) {
		this.disabledSpots = disabledSpots;
	}

	public void setType(int type) {
		this.type = type;
	}

	@Override
	public int compareTo(Object o) {
		// Throws ClassCastException when o is not a Park.
		return compareRateCode((Park) o);
	}

	@Override
	public JSONObject toJson() {

		JSONObject obj = super.toJson();

		// Keys match those fromJson reads. If a put fails, the exception is printed and the partly
		// filled object is still returned.
		try {
			obj.put("c", spaces);
			obj.put("dc", disabledSpots);
			obj.put("dt", dayTicket);
			obj.put("n", name);
			obj.put("ta", tariff);
			obj.put("t", timed);
			obj.put("ty", type);
			obj.put("rc", rateCode);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return obj;
	}

	public int getSpaces() {
		return spaces;
	}

	public int getDisabledSpots() {
		return disabledSpots;
	}

	public boolean isDayTicket() {
		return dayTicket;
	}

	public String getName() {
		return name;
	}

	public String getTariff() {
		return tariff;
	}

	public boolean isTimed() {
		return timed;
	}

	public int getType() {
		return type;
	}

	public int getRateCode() {
		return rateCode;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		super.writeToParcel(out, flags);

		// The order must mirror readFromParcel, and the booleans go through writeValue because
		// they are read back with readValue.
		out.writeInt(spaces);
		out.writeInt(disabledSpots);
		out.writeValue(dayTicket);
		out.writeString(name);
		out.writeString(tariff);
		out.writeValue(timed);
		out.writeInt(type);
		out.writeInt(rateCode);
	}

}
