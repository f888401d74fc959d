/*
 * Builds a request body reporting an occupancy value for a line and vehicle, adding "lid", "vid"
 * and "occ" to the JSON from ServiceRequest.
 */
package it.zalledor.freetomove.business.stoppoint;

import it.zalledor.freetomove.business.ServiceRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class OccupancyRequest extends ServiceRequest {
	private double occupancy;
	private String lineId;
	private String vehicleId;
	public OccupancyRequest(String deviceId) {
		super(deviceId);
	}

	@Override
	public JSONObject toJson() {
		// The return value is discarded; the puts below go into the inherited json field, which is
		// returned.
		super.toJson();
		try {
			json.put("lid", lineId);	
			json.put("vid", vehicleId);
			json.put("occ", occupancy);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	public void setOccupancy(double value) {
		occupancy = value;
	}
	public void setLineId(String value) {
		lineId = value;
	}
	public void setVehicleId(String value) {
		vehicleId = value;
	}	
}
