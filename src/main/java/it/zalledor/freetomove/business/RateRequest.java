/*
 * A service request carrying five integer ratings, each 0 until its setter is called, appended to
 * the base request JSON.
 */
package it.zalledor.freetomove.business;

import org.json.JSONException;
import org.json.JSONObject;

public class RateRequest extends ServiceRequest{

	private int uiRate;
	private int sRate;
	private int dRate;
	private int rRate;
	private int srRate;
	
	public RateRequest(String appId) {
		
		super(appId);
	}

	@Override
	public JSONObject toJson() {
		// super.toJson rebuilds the shared json field, so it must run before the ratings are
		// added. The result holds the base keys plus drate, rrate, srate, srrate and uirate.
		super.toJson();
		
		try {
			json.put("drate", dRate);
			json.put("rrate", rRate);
			json.put("srate", sRate);
			json.put("srrate", srRate);
			json.put("uirate", uiRate);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return json;
	}

	public void setDRate(int dRate) {
		this.dRate = dRate;
	}

	public void setRRate(int rRate) {
		this.rRate = rRate;
	}

	public void setSRate(int sRate) {
		this.sRate = sRate;
	}

	public void setSrRate(int srRate) {
		this.srRate = srRate;
	}

	public void setUiRate(int uiRate) {
		this.uiRate = uiRate;
	}	
}
