/*
 * Root of the point-of-interest types: it holds only a string id and moves it into and out of JSON
 * and a Parcel, through methods that subclasses extend by calling super first.
 */
package it.zalledor.freetomove.business;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BasePOI implements Parcelable {

	protected String id;

	public BasePOI(){
		
	}
	
	/**
	 * This constructor and the JSON one call overridable methods, so a subclass override runs
	 * before that subclass's constructor body and field initializers.
	 */
	public BasePOI(Parcel in) {
		readFromParcel(in);
	}

	public BasePOI(String id) {
		this.id = id;
	}

	public BasePOI(JSONObject json) throws JSONException{
		fromJson(json);
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	protected void readFromParcel(Parcel source) {
        id = source.readString();
	}

	public void fromJson(JSONObject json) throws JSONException{
		if(!json.isNull("id"))
			id = json.getString("id");
	}

	public JSONObject toJson() {
		JSONObject result = new JSONObject();
		
        try {
			result.put("id", id);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}

	public String getId() {
		return id;
	}

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
    }
}
