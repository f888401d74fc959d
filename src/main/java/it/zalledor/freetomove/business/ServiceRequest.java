/*
 * Base of outgoing service requests: it holds an app id, creation time, comment, trust level,
 * request id and position. It serializes them into a json field that subclasses extend after
 * calling this toJson.
 */
package it.zalledor.freetomove.business;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ServiceRequest {
	
	protected String requestId;
	protected String appId;
	protected Date timestamp;
	protected String comment;
	protected int trust; 
	protected double latitude;
	protected double longitude;
	
	protected JSONObject json;
	
	public ServiceRequest(String appId) {
		
		this.appId = appId;
		// Trust defaults to 4, and the timestamp is the moment of construction.
		this.trust = 4;
		
		timestamp = new Date();
	}

	public JSONObject toJson(){
		
		// Each call replaces json with a fresh object. The time is written as "/Date(ms)/", so
		// 1000 ms gives "/Date(1000)/", and a null comment or request id leaves that key out.
		json = new JSONObject();
		try {
			json.put("apid", appId);
			json.put("time", String.format("/Date(%d)/",timestamp.getTime()));
			json.put("com", comment);
			json.put("trust", trust);
			json.put("reqid", requestId);
			json.put("lat", latitude);
			json.put("lon", longitude);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return json;
	}
	
	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}
	
	public void setRequestId(String requestId) {
		this.requestId = requestId;
	}
}
