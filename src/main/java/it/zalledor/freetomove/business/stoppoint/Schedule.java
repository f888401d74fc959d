/*
 * A scheduled entry built on BasePOI, holding a name, a time, a description and a repeat flag.
 * fromJsonString turns a JSON array string into a list through the JSON constructor. fromJson adds
 * these fields after the base ones, anchoring the time to today's UTC midnight.
 */
package it.zalledor.freetomove.business.stoppoint;

import it.zalledor.freetomove.business.BasePOI;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Schedule extends BasePOI {
	private String name;
	private Date date;
	private boolean repeating;
	private String description;
	public Schedule() {}
	public Schedule(JSONObject json) throws JSONException {
		super(json);
	}
	/**
	 * Throws JSONException on malformed text or a non-object element; an empty array yields an
	 * empty list.
	 */
	public static ArrayList<Schedule> fromJsonString(String json) throws JSONException {
		JSONArray arr = new JSONArray(json);	
		ArrayList<Schedule> schedules = new ArrayList<Schedule>();
		for (int row = 0; row < arr.length(); row++) {
			JSONObject o = arr.getJSONObject(row);
			schedules.add(new Schedule(o));
		}
		return schedules;
	}
	public String getName() {
		return name;
	}
	@Override
	public void fromJson(JSONObject json) throws JSONException {
		super.fromJson(json);
		name = json.getString("n");
		// d = milliseconds since midnight UTC of the current day
		Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
		// cal starts at the current instant in UTC, and clearing hour through millisecond leaves
		// today's UTC midnight; with d = 3,600,000 the date becomes 01:00 UTC today.
		cal.set(Calendar.HOUR_OF_DAY, 0); 
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		long d = json.getLong("d");
		date = new Date(cal.getTime().getTime() + d);
		
		// "t" is required; trim drops surrounding whitespace only.
		description = json.getString("t").trim();
		repeating = json.getBoolean("r");
	}
	public Date getDate() {
		return date;
	}
	public String getDescription() {
		return description;
	}
}
