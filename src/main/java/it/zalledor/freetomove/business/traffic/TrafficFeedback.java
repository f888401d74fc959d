/*
 * Holds one user traffic report and writes it to JSON for sending. Static helpers map the five
 * localized report labels to flags 1, 2, 4, 8 and 16, and map those flags back to label resources.
 * New reports start with id -1, trust 4 and both dates set to now. Setters fill in the rest before
 * toJson() is called.
 */
package it.zalledor.freetomove.business.traffic;

import android.content.Context;

import it.zalledor.freetomove.cocities.R;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class TrafficFeedback {
	
	private int feedbackId;
	private String appId;
	private Date createdDate;
	private Date modifiedDate;
	private double latitude;
	private double longitude;
	private String comment;
	private int trust;
	private int type;
	private JSONObject json;
	
	/**
	 * Compares type with each localized label in turn; a null or unknown label falls through to 1,
	 * while the road-work label gives 16.
	 */
	public static int toFlag(Context ctx, String type) {
		if(ctx.getString(R.string.traffic_feedback__abnormal_traffic).equals(type)) {
			return 1;
		} else if(ctx.getString(R.string.traffic_feedback__accident).equals(type)){
			return 2;
		} else if(ctx.getString(R.string.traffic_feedback__obstruction).equals(type)){
			return 4;
		} else if(ctx.getString(R.string.traffic_feedback__road_weather).equals(type)){
			return 8;
		} else if(ctx.getString(R.string.traffic_feedback__road_work).equals(type)){
			return 16;
		}
		return 1;
	}
	
	/**
	 * Reverse of toFlag; any other value, such as 0 or the combined 3, yields the abnormal-traffic
	 * label.
	 */
	public static int flagToLabelRes(int type) {
		switch(type) {
		case 1:
			return R.string.traffic_feedback__abnormal_traffic;
		case 2:
			return R.string.traffic_feedback__accident;
		case 4:
			return R.string.traffic_feedback__obstruction;
		case 8:
			return R.string.traffic_feedback__road_weather;
		case 16:
			return R.string.traffic_feedback__road_work;
		}
		
		return R.string.traffic_feedback__abnormal_traffic;
	}
	
	public TrafficFeedback() {
		this.feedbackId = -1;
		this.trust = 4;
		this.createdDate = new Date();
		// Both fields refer to the same Date instance, so "time" and "mod" are serialised with the
		// same value.
		this.modifiedDate = createdDate;
	}
	
	public JSONObject toJson() {
		// A new object is built on each call, replacing the one stored before.
		this.json = new JSONObject();
		try {			
			json.put("id", this.feedbackId);
			json.put("apid", this.appId);
			// Writes epoch milliseconds in "/Date(ms)/" form; 1000 ms becomes "/Date(1000)/".
			json.put("time", String.format("/Date(%d)/", this.createdDate.getTime()));
			json.put("lat", this.latitude);
			json.put("lon", this.longitude);
			// org.json drops a key whose value is null, so an unset appId or comment is absent
			// from the output.
			json.put("com", this.comment);
			json.put("trust", this.trust);
			json.put("type", this.type);
			json.put("mod", String.format("/Date(%d)/", this.modifiedDate.getTime()));
		}
		catch(JSONException ex) {
			// Thrown for a NaN or infinite coordinate; the partly filled object is still returned.
			ex.printStackTrace();
		}
		
		return this.json;
	}

	public void setLatitude(double lat) {
		this.latitude = lat;
	}
	
	public void setType(int type) {
		this.type = type;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setLongitude(double lon) {
		this.longitude = lon;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}
}
