/*
 * Builds each feedback request the app posts, sets fields through the setters and reads back the
 * JSON from toJson. The tests check the key names, the defaults and keys that appear only once
 * set. Timestamps use the "/Date(millis)/" form, and the test brackets the constructor with clock
 * reads to show that the time is taken when the object is created. Robolectric supplies the
 * org.json classes.
 */
package it.zalledor.freetomove.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import it.zalledor.freetomove.business.journeyplanning.JourneyOptionsRequest;
import it.zalledor.freetomove.business.park.Park;
import it.zalledor.freetomove.business.park.ParkDetailRequest;
import it.zalledor.freetomove.business.park.ParkFilterRequest;
import it.zalledor.freetomove.business.stoppoint.OccupancyRequest;
import it.zalledor.freetomove.business.stoppoint.StopPointRequest;
import it.zalledor.freetomove.business.traffic.TrafficFeedback;
import it.zalledor.freetomove.business.traffic.TrafficFeedbackChecks;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The JSON bodies that the feedback forms post. */
@RunWith(RobolectricTestRunner.class)
public class ServiceRequestTest {

    /**
     * Pulls the milliseconds out of a "/Date(n)/" string and fails the test if the value has
     * another form.
     */
    private static long dateMillis(String value) {
        Matcher m = Pattern.compile("/Date\\((\\d+)\\)/").matcher(value);
        assertTrue(value, m.matches());
        return Long.parseLong(m.group(1));
    }

    /** Checks that the keys hold the values given in turn. */
    private static void assertFlags(JSONObject json, String[] keys, boolean... values) throws Exception {
        // Every request body must carry the app id.
        assertTrue(json.has("apid"));
        for (int i = 0; i < keys.length; i++) {
            // The key is the failure message, so a wrong flag is named. values must be at least as
            // long as keys.
            assertEquals(keys[i], values[i], json.getBoolean(keys[i]));
        }
    }

    @Test
    public void baseFieldsAndRates() throws Exception {
        // Reading the clock around the constructor, rather than around toJson, checks that the
        // time is stamped at construction.
        long before = System.currentTimeMillis();
        RateRequest request = new RateRequest("app-1");
        long after = System.currentTimeMillis();
        request.setLatitude(44.4);
        request.setLongitude(8.9);
        request.setDRate(1);
        request.setRRate(2);
        request.setSRate(3);
        request.setUiRate(5);
        JSONObject json = request.toJson();
        assertEquals("app-1", json.getString("apid"));
        long time = dateMillis(json.getString("time"));
        assertTrue(before <= time && time <= after);
        // Without a setter call, trust is 4 and srrate is 0.
        assertEquals(4, json.getInt("trust"));
        assertEquals(44.4, json.getDouble("lat"), 0);
        assertEquals(8.9, json.getDouble("lon"), 0);
        // com and reqid are left out of the JSON until they are set, rather than sent as null.
        assertFalse(json.has("com"));
        assertFalse(json.has("reqid"));
        assertEquals(1, json.getInt("drate"));
        assertEquals(2, json.getInt("rrate"));
        assertEquals(3, json.getInt("srate"));
        assertEquals(0, json.getInt("srrate"));
        assertEquals(5, json.getInt("uirate"));

        request.setComment("slow");
        request.setRequestId("S1");
        json = request.toJson();
        assertEquals("slow", json.getString("com"));
        assertEquals("S1", json.getString("reqid"));
    }

    @Test
    public void flagRequests() throws Exception {
        StopPointRequest stop = new StopPointRequest("app");
        stop.setOkArrivals(true);
        stop.setOkStops(true);
        // Every flag starts false. Only the ones set become true, checked here in alternating
        // order.
        assertFlags(stop.toJson(), new String[] {"okarr", "oklin", "okstp", "oksch"}, true, false, true, false);
        stop.setOkLines(true);
        stop.setOkSchedules(true);
        // The second check covers the remaining flags after they are set.
        assertFlags(stop.toJson(), new String[] {"oklin", "oksch"}, true, true);

        ParkFilterRequest park = new ParkFilterRequest("app");
        park.setVehicleOk(true);
        park.setEtrOk(true);
        park.setHoursOk(true);
        park.setParkingOk(true);
        park.setTtlOk(true);
        // Five of the ten park flags are set, so the expected values alternate true and false.
        assertFlags(park.toJson(), new String[] {"okvehi", "okavb", "oketr", "okfee", "okhrs", "okmax", "okprk", "okpay", "okttl", "oktyp"},
                true, false, true, false, true, false, true, false, true, false);
        park.setAvbOk(true);
        park.setFeeOk(true);
        park.setMaxOk(true);
        park.setPaymentOk(true);
        park.setTypeOk(true);
        assertFlags(park.toJson(), new String[] {"okavb", "okfee", "okmax", "okpay", "oktyp"}, true, true, true, true, true);

        TrafficFeedbackChecks checks = new TrafficFeedbackChecks("app");
        checks.setAdInfoOk(true);
        checks.setPositionRoadWorkOk(true);
        checks.setRoadWorkInfoOk(true);
        checks.setTrafficCauseOk(true);
        String[] checkKeys = {"okadinfo", "okafarearw", "okposrw", "okpostr", "okrwinfo", "oktrinfo", "oktrcause"};
        // The four flags set here are checked alongside the three still false.
        assertFlags(checks.toJson(), checkKeys, true, false, true, false, true, false, true);
        checks.setAreaRoadWorkOk(true);
        checks.setPositionTrafficOk(true);
        checks.setTrafficInfoOk(true);
        assertFlags(checks.toJson(), new String[] {"okafarearw", "okpostr", "oktrinfo"}, true, true, true);

        JourneyOptionsRequest journey = new JourneyOptionsRequest("app");
        journey.setDestinationOk(true);
        journey.setEtaOk(true);
        journey.setEndPositionOk(true);
        journey.setEndTimeOk(true);
        String[] journeyKeys = {"okdest", "oklm", "oketa", "oksspos", "oksepos", "oksstime", "oksetime"};
        // Four flags are set and the other three stay false until the next step.
        assertFlags(journey.toJson(), journeyKeys, true, false, true, false, true, false, true);
        journey.setLastMileOk(true);
        journey.setStartPositionOk(true);
        journey.setStartTimeOk(true);
        assertFlags(journey.toJson(), new String[] {"oklm", "oksspos", "oksstime"}, true, true, true);
    }

    @Test
    public void occupancyAndParkDetail() throws Exception {
        OccupancyRequest occupancy = new OccupancyRequest("app");
        occupancy.setOccupancy(0.75);
        occupancy.setLineId("18");
        JSONObject json = occupancy.toJson();
        assertEquals("app", json.getString("apid"));
        assertEquals("18", json.getString("lid"));
        // vid is absent until a vehicle id is set.
        assertFalse(json.has("vid"));
        assertEquals(0.75, json.getDouble("occ"), 0);
        occupancy.setVehicleId("V9");
        assertEquals("V9", occupancy.toJson().getString("vid"));

        ParkDetailRequest detail = new ParkDetailRequest("app");
        // The park is parsed from the same reply used in ParsersTest.
        detail.setPark(Park.parse(ParsersTest.PARK));
        json = detail.toJson();
        assertEquals("app", json.getString("apid"));
        // The park is written as a nested object that Park.parse can read again, so every field
        // must survive the round trip.
        Park copy = Park.parse(json.getJSONObject("park").toString());
        assertEquals("P1", copy.getId());
        assertEquals(44.41, copy.getLatitude(), 0);
        assertEquals(8.93, copy.getLongitude(), 0);
        assertEquals(300, copy.getDistance(), 0);
        assertEquals(100, copy.getSpaces());
        assertEquals(4, copy.getDisabledSpots());
        assertTrue(copy.isDayTicket());
        assertEquals("Park One", copy.getName());
        assertEquals("1 EUR/h", copy.getTariff());
        assertFalse(copy.isTimed());
        assertEquals(2, copy.getType());
        assertEquals(3, copy.getRateCode());
    }

    @Test
    public void trafficFeedback() throws Exception {
        long before = System.currentTimeMillis();
        // The traffic feedback constructor takes no app id, so it is set afterwards, and its time
        // is stamped here.
        TrafficFeedback feedback = new TrafficFeedback();
        long after = System.currentTimeMillis();
        feedback.setAppId("app");
        feedback.setLatitude(44.4);
        feedback.setLongitude(8.9);
        feedback.setType(16);
        JSONObject json = feedback.toJson();
        // An id of -1 marks feedback not yet stored. mod starts equal to time.
        assertEquals(-1, json.getInt("id"));
        assertEquals("app", json.getString("apid"));
        long time = dateMillis(json.getString("time"));
        assertTrue(before <= time && time <= after);
        assertEquals(json.getString("time"), json.getString("mod"));
        assertEquals(44.4, json.getDouble("lat"), 0);
        assertEquals(8.9, json.getDouble("lon"), 0);
        assertFalse(json.has("com"));
        // As in RateRequest, trust defaults to 4 and com appears only once set.
        assertEquals(4, json.getInt("trust"));
        assertEquals(16, json.getInt("type"));
        feedback.setComment("jam");
        assertEquals("jam", feedback.toJson().getString("com"));
    }
}
