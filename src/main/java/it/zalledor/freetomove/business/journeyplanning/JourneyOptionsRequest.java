/*
 * Builds the JSON body of a request that carries seven yes/no flags on top of whatever fields
 * ServiceRequest.toJson puts in. Each flag starts false and changes only through its setter;
 * toJson then writes all seven under short keys, so the setters must run before toJson for their
 * values to appear.
 */
package it.zalledor.freetomove.business.journeyplanning;

import it.zalledor.freetomove.business.ServiceRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The model class of a journey option request call. It contains the json mapping of the request
 * data fields and provides methods for setting them.
 */
public class JourneyOptionsRequest extends ServiceRequest {
    private boolean destinationOk;
    private boolean lastMileOk;
    private boolean etaOk;
    private boolean startPositionOk;
    private boolean endPositionOk;
    private boolean startTimeOk;
    private boolean endTimeOk;

    public JourneyOptionsRequest(String id) {
        super(id);
    }

    @Override
    public JSONObject toJson() {
        // Stores the parent's JSON in the inherited json field and adds to it, so the flags sit
        // beside the parent's keys in one object.
        json = super.toJson();

        try {
            json.put("okdest", destinationOk);
            json.put("oklm", lastMileOk);
            json.put("oketa", etaOk);
            json.put("oksspos", startPositionOk);
            json.put("oksepos", endPositionOk);
            json.put("oksstime", startTimeOk);
            json.put("oksetime", endTimeOk);
        } catch (JSONException ex) {
            // A put failure only prints the stack trace; the object is still returned with
            // whatever keys were written before it.
            ex.printStackTrace();
        }

        return json;
    }

    public void setDestinationOk(boolean value) {
        destinationOk = value;
    }

    public void setLastMileOk(boolean value) {
        lastMileOk = value;
    }

    public void setEtaOk(boolean value) {
        etaOk = value;
    }

    public void setStartPositionOk(boolean value) {
        startPositionOk = value;
    }

    public void setEndPositionOk(boolean value) {
        endPositionOk = value;
    }

    public void setStartTimeOk(boolean value) {
        startTimeOk = value;
    }

    public void setEndTimeOk(boolean value) {
        endTimeOk = value;
    }

}
