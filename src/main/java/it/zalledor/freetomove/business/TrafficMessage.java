/*
 * A geo point of interest with a description, a numeric type and a local label; parseList builds
 * one per element of a JSON array. Description and type are added to the parcel, but toJson is
 * inherited, so neither is written back to JSON, and the label travels in neither form.
 */
package it.zalledor.freetomove.business;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TrafficMessage extends BaseGeoPOI{
	
	private String description;
	private int type;
	private String label; 
	
	public static final Parcelable.Creator CREATOR = new TrafficMessageCreator();

	public TrafficMessage(){
		super();
	}
	
	public TrafficMessage(Parcel in) {
		super(in);
	}

	public TrafficMessage(JSONObject json) throws JSONException {
		super(json);
	}
	
	/**
	 * An element lacking a required key throws JSONException, and the whole parse fails with it.
	 */
	public static ArrayList parseList(String json) throws JSONException {
		ArrayList<TrafficMessage> result = new ArrayList<TrafficMessage>();
		JSONArray jsonArray = new JSONArray(json);		
		for (int i = 0; i < jsonArray.length(); i++){
			JSONObject jsonObject = jsonArray.getJSONObject(i);
			result.add(new TrafficMessage(jsonObject));
		}
		return result;		
	}

	@Override
	protected void readFromParcel(Parcel source) {
		super.readFromParcel(source);
        // Read after the superclass fields, matching the order in writeToParcel.
        description = source.readString();
        type = source.readInt();
	}
	
	@Override
	public void fromJson(JSONObject json) throws JSONException {
		super.fromJson(json);
		
		// These keys are required. The id taken from "n" replaces any id the superclass read from
		// "id".
		description = json.getString("desc");
		type = json.getInt("ty");
		id = json.getString("n");
	}

	public void setLabel(String label) {
		this.label = label;
	}
	
	public String getDescription() {
		return description;
	}

	public int getType() {
		return type;
	}
	
	public String getLabel() {
		return label;
	}
	
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    	super.writeToParcel(dest, flags);
        dest.writeString(description);
        dest.writeInt(type);
    }
}
