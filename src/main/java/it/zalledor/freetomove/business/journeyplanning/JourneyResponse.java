package it.zalledor.freetomove.business.journeyplanning;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The model class of a journey response. It contains the response fields and handles the parsing
 * from json. The trips property is an array of Trip objects.
 */
public class JourneyResponse {
    String id;
    JourneyLocation from;
    JourneyLocation to;

    ArrayList<Trip> trips;

    /**
     * This method takes the JSON string as input and extracts the values of interest.
     * @param data The JSON to be parsed
     * @return A JourneyResponse object with the data from the JSON string on success
     * @throws JSONException if the JSON was incorrectly formatted
     */
    public static JourneyResponse parse(String data) throws JSONException {
        // optString returns a default instead of throwing when "id" is absent.
        JourneyResponse result = new JourneyResponse();
        JSONObject json = new JSONObject(data);

        result.id = json.optString("id");

        // optJSONObject returns null for a null value, and JourneyLocation needs an object, so the
        // value is checked first.
        if (!json.isNull("f"))
            result.setFrom(new JourneyLocation(json.optJSONObject("f")));

        if (!json.isNull("t"))
            result.setTo(new JourneyLocation(json.optJSONObject("t")));

        // trips stays null when "ts" is absent or null, so getTrips can return null.
        if (!json.isNull("ts"))
            result.trips = Trip.parseList(json.optJSONArray("ts"));


        return result;
    }

    public String getId() { return this.id; }

    public void setFrom(JourneyLocation origin) {
        from = origin;
    }

    public ArrayList<Trip> getTrips() { return trips; }

    public void setTo(JourneyLocation destination) {
        to = destination;
    }

}
