/*
 * Carries seven yes/no answers about a traffic report as a ServiceRequest. toJson() starts from
 * the base request's JSON and adds each answer under a short key. Answers default to false until a
 * setter is called.
 */
package it.zalledor.freetomove.business.traffic;

import it.zalledor.freetomove.business.ServiceRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class TrafficFeedbackChecks extends ServiceRequest {
	
	/**
	 * All seven flags start false, so any answer not set is sent as false.
	 */
	private boolean adInfoOk;
	private boolean areaRoadWorkOk;
	private boolean positionRoadWorkOk;
	private boolean positionTrafficOk;
	private boolean roadWorkInfoOk;
	private boolean trafficInfoOk;
	private boolean trafficCauseOk;
	
	public TrafficFeedbackChecks(String appId) {
		super(appId);
	}

	@Override
	public JSONObject toJson() {
		// Takes the base class's object, stores it in the inherited json field, and adds the flags
		// to it, so the base keys are kept.
		this.json = super.toJson();
		try {			
			json.put("okadinfo", this.adInfoOk);
			json.put("okafarearw", this.areaRoadWorkOk);
			json.put("okposrw", this.positionRoadWorkOk);
			json.put("okpostr", this.positionTrafficOk);
			json.put("okrwinfo", this.roadWorkInfoOk);
			json.put("oktrinfo", this.trafficInfoOk);
			json.put("oktrcause", this.trafficCauseOk);
		}
		catch(JSONException ex) {
			// On failure the object is returned with only the keys added before the error.
			ex.printStackTrace();
		}
		
		return json;
	}

	public void setAdInfoOk(boolean adInfoOk) {
		this.adInfoOk = adInfoOk;
	}

	public void setAreaRoadWorkOk(boolean areaRoadWorkOk) {
		this.areaRoadWorkOk = areaRoadWorkOk;
	}

	public void setPositionRoadWorkOk(boolean positionRoadWorkOk) {
		this.positionRoadWorkOk = positionRoadWorkOk;
	}
	
	public void setPositionTrafficOk(boolean positionTrafficOk) {
		this.positionTrafficOk = positionTrafficOk;
	}
	
	public void setRoadWorkInfoOk(boolean roadWorkInfoOk) {
		this.roadWorkInfoOk = roadWorkInfoOk;
	}

	public void setTrafficInfoOk(boolean trafficInfoOk) {
		this.trafficInfoOk = trafficInfoOk;
	}

	public void setTrafficCauseOk(boolean trafficCauseOk) {
		this.trafficCauseOk = trafficCauseOk;
	}
	
}
