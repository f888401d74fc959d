/*
 * Extends the base service request JSON with the chosen park under the key "park". setPark must be
 * called before toJson, which calls park.toJson() unconditionally.
 */
package it.zalledor.freetomove.business.park;

import it.zalledor.freetomove.business.ServiceRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class ParkDetailRequest extends ServiceRequest{

	private Park park;
	
	public ParkDetailRequest(String deviceId) {
		super(deviceId);
	}
	
	@Override
	public JSONObject toJson(){
		json = super.toJson();
		
		try {
			json.put("park", park.toJson());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return json;
	}


	public void setPark(Park park) {
		this.park = park;
	}

}
