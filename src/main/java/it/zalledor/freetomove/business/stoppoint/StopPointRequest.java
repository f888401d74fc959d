/*
 * Builds a request body with four boolean flags. toJson takes the ServiceRequest JSON and adds
 * "okarr", "oklin", "okstp" and "oksch" from the setters; each flag is false until set.
 */
package it.zalledor.freetomove.business.stoppoint;

import it.zalledor.freetomove.business.ServiceRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class StopPointRequest extends ServiceRequest {
	private boolean okArrivals;
	private boolean okLines;
	private boolean okStops;
	private boolean okSchedules;
	
	public StopPointRequest(String deviceId) {
		super(deviceId);
	}

	@Override
	public JSONObject toJson() {
		// The result of super.toJson() is assigned to json before the flags are added, so the
		// returned object holds both the base keys and the flags.
		json = super.toJson();	
		try {
			json.put("okarr", okArrivals);
			json.put("oklin", okLines);
			json.put("okstp", okStops);
			json.put("oksch", okSchedules);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	public void setOkArrivals(boolean value) {
		okArrivals = value;
	}
	public void setOkLines(boolean value) {
		okLines = value;
	}
	public void setOkStops(boolean value) {
		okStops = value;
	}
	public void setOkSchedules(boolean value) {
		okSchedules = value;
	}
}
