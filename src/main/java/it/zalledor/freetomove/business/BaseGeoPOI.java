/*
 * Extends the id-only point of interest with latitude, longitude and a distance, and carries all
 * three through JSON and Parcel form. Each override calls the superclass first, so the id always
 * comes before the coordinates, and readFromParcel must read in the order writeToParcel writes:
 * latitude, longitude, distance.
 */
package it.zalledor.freetomove.business;

import android.os.Parcel;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseGeoPOI extends BasePOI{

	/**
	 * These fields have no initializers on purpose. An initializer would run after super(in) or
	 * super(json) returns and would overwrite the values already read.
	 */
	protected double latitude;
	protected double longitude;
	protected double distance;

	public BaseGeoPOI(){
		super();
	}
	
	public BaseGeoPOI(Parcel in) {
		super(in);
	}

	public BaseGeoPOI(String id, double latitude, double longitude) {
		super(id);
		this.latitude = latitude;
		this.longitude = longitude;
	}
	
	public BaseGeoPOI(JSONObject json) throws JSONException{
		super(json);
	}
	
	public double getLatitude() {
		return latitude;
	}
	
	@Override
	protected void readFromParcel(Parcel source) {
		super.readFromParcel(source);
        latitude = source.readDouble();
        longitude = source.readDouble();
        distance = source.readDouble();
	}
	
	@Override
	public void fromJson(JSONObject json) throws JSONException{
		super.fromJson(json);
		// Latitude comes from "y" and longitude from "x". Both keys are required and throw
		// JSONException when absent, while a missing or null "d" leaves distance at 0.
		latitude = json.getDouble("y");
		longitude = json.getDouble("x");
		if(!json.isNull("d"))
			distance = json.getDouble("d");
	}

	public double getLongitude() {
		return longitude;
	}
	
	public int getLatitudeE6() {
		return (int) (latitude * 1e6);
	}
	
	public int getLongitudeE6() {
		return (int) (longitude * 1e6);
	}
	
	public double getDistance() {
		return distance;
	}

	@Override
	public JSONObject toJson() {
		JSONObject result = super.toJson();			
		try {
			result.put("y", latitude);
			result.put("x", longitude);
			result.put("d", distance);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	@Override
    public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeDouble(distance);
    }
}
