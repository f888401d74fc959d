/*
 * Feeds canned service replies to each parser and checks the parsed fields and the Parcel round
 * trip. It also checks the distance ordering and that dropping a required key makes the parse
 * throw JSONException. Robolectric supplies a working android.os.Parcel. The string constants are
 * shared: ServiceRequestTest reuses PARK, and each failure case edits one of them.
 */
package it.zalledor.freetomove.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;
import android.os.Parcelable;

import it.zalledor.freetomove.business.cam.Cam;
import it.zalledor.freetomove.business.genericpoi.GenericGeoPOI;
import it.zalledor.freetomove.business.journeyplanning.JourneyLocation;
import it.zalledor.freetomove.business.journeyplanning.JourneyPath;
import it.zalledor.freetomove.business.journeyplanning.JourneyResponse;
import it.zalledor.freetomove.business.journeyplanning.Segment;
import it.zalledor.freetomove.business.journeyplanning.Trip;
import it.zalledor.freetomove.business.journeyplanning.Vehicle;
import it.zalledor.freetomove.business.park.Park;
import it.zalledor.freetomove.business.stoppoint.Line;
import it.zalledor.freetomove.business.stoppoint.Schedule;
import it.zalledor.freetomove.business.stoppoint.StopPoint;
import it.zalledor.freetomove.business.vms.Vms;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.function.ThrowingRunnable;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The parsers of the service's replies, each with a valid reply and with replies that lack a required key. */
@RunWith(RobolectricTestRunner.class)
public class ParsersTest {

    /**
     * Milliseconds in a day, used to check that parsed times fall on a day boundary.
     */
    private static final long DAY = 86400000L;

    /**
     * The first stop has every key. Its name holds a double space and an escaped newline, which
     * the parser folds into single spaces. The second stop has no id, d or l, to test the
     * defaults.
     */
    static final String STOPS = "[{\"id\":\"S1\",\"y\":44.4,\"x\":8.9,\"d\":120.5,\"n\":\"Via  Roma\\n1\","
            + "\"l\":[{\"ln\":\"18\",\"tw\":\"Centro\"},{\"ln\":\"20\"}]},{\"y\":44.5,\"x\":8.8,\"n\":\"Piazza\"}]";
    /**
     * d is a millisecond offset from the start of the day, here 1 hour. The padded t value checks
     * that the description is trimmed.
     */
    static final String SCHEDULES = "[{\"id\":\"sc1\",\"n\":\"18\",\"d\":3600000,\"t\":\" Centro \",\"r\":true}]";
    /**
     * The name mixes a space, a newline and another space, to check that whitespace runs become
     * one space.
     */
    static final String PARK = "{\"id\":\"P1\",\"y\":44.41,\"x\":8.93,\"d\":300,\"c\":100,\"dc\":4,\"dt\":true,"
            + "\"n\":\"Park \\n One\",\"ta\":\"1 EUR/h\",\"t\":false,\"ty\":2,\"rc\":3}";
    /**
     * The parsed message takes its id from the n value T7, not from the id key.
     */
    static final String TRAFFIC = "[{\"id\":\"x\",\"y\":44.4,\"x\":8.9,\"d\":10,\"desc\":\"Queue\",\"ty\":2,\"n\":\"T7\"}]";
    /**
     * The escaped tab in the name is also folded into one space.
     */
    static final String VMS = "[{\"id\":\"V1\",\"y\":44.4,\"x\":8.9,\"n\":\"Sign\\t A\",\"t\":\"panel\"}]";
    static final String CAMS = "[{\"id\":\"C1\",\"y\":44.4,\"x\":8.9,\"n\":\"Cam\\n 1\",\"u\":\"http://localhost/cam/1.jpg\"}]";
    /**
     * Coordinates sit in a nested p object. The second entry has an explicit null d and no ds or
     * adr, to test the defaults.
     */
    static final String POIS = "[{\"id\":\"G1\",\"p\":{\"y\":44.4,\"x\":8.9},\"d\":50,\"n\":\"Station  X\",\"ds\":\"Main\\nline\","
            + "\"u\":\"http://localhost/g1\",\"adr\":\"Via  A\"},{\"p\":{\"y\":44.5,\"x\":8.8},\"n\":\"Y\",\"d\":null}]";
    /**
     * s, e, st and et are millisecond offsets from the start of the day. The first segment, of
     * type 1, has a polyline, a vehicle and one path step. The second segment, of type 0, has none
     * of these.
     */
    static final String JOURNEY = "{\"id\":\"J1\",\"f\":{\"n\":\"From\",\"y\":44.4,\"x\":8.9},\"t\":{\"n\":\"To\",\"y\":44.5,\"x\":8.95},"
            + "\"ts\":[{\"d\":5000,\"du\":1200,\"s\":28800000,\"e\":30000000,\"m\":1,\"co\":150,\"segs\":["
            + "{\"d\":4000,\"du\":900,\"t\":1,\"po\":{\"c\":\"44.4,8.9;44.5,8.95\"},"
            + "\"v\":{\"d\":\"towards Centro\",\"s\":\"Stop A\",\"e\":\"Stop B\",\"l\":\"18\",\"t\":\"bus\",\"st\":28800000,\"et\":29700000},"
            + "\"ps\":[{\"y\":44.4,\"x\":8.9,\"d\":100,\"m\":60,\"f\":\"Turn left\",\"b\":2}]},"
            + "{\"d\":1000,\"du\":300,\"t\":0}]}]}";

    /**
     * Writes item into a fresh Parcel, rewinds it and reads a new object back through creator.
     * Without setDataPosition(0) the read would start at the end of the written data. The cast to
     * T is unchecked, so the caller must pass the creator that matches item's class.
     */
    @SuppressWarnings("unchecked")
    static <T> T viaParcel(Parcelable item, Parcelable.Creator creator) {
        Parcel parcel = Parcel.obtain();
        item.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        T copy = (T) creator.createFromParcel(parcel);
        parcel.recycle();
        return copy;
    }

    @Test
    public void stopPointsWithLinesAndSchedules() throws Exception {
        ArrayList<StopPoint> stops = StopPoint.fromJsonString(STOPS);
        StopPoint first = stops.get(0);
        assertEquals("S1", first.getId());
        assertEquals(44400000, first.getLatitudeE6());
        assertEquals(8.9, first.getLongitude(), 0);
        assertEquals(120.5, first.getDistance(), 0);
        assertEquals("Via Roma 1", first.getName());
        assertEquals(2, first.getLines().size());
        assertEquals("Centro", first.getLines().get(0).getDestination());
        assertEquals("20", first.getLines().get(1).getLineNumber());
        // A line with no tw key gets an empty destination, not null.
        assertEquals("", first.getLines().get(1).getDestination());
        StopPoint second = stops.get(1);
        // Missing keys default as follows: id to null, distance to 0 and lines to null.
        assertNull(second.getId());
        assertEquals(0, second.getDistance(), 0);
        assertNull(second.getLines());

        // The copy must keep the distance, the folded name and the nested Line objects.
        StopPoint copy = viaParcel(first, StopPoint.CREATOR);
        assertEquals("S1", copy.getId());
        assertEquals(120.5, copy.getDistance(), 0);
        assertEquals("Via Roma 1", copy.getName());
        Line line = copy.getLines().get(0);
        assertEquals("18", line.getLineNumber());
        assertEquals("Centro", line.getDestination());

        Schedule schedule = Schedule.fromJsonString(SCHEDULES).get(0);
        assertEquals("18", schedule.getName());
        assertEquals("Centro", schedule.getDescription());
        // The reply's d of 3600000 ms is 1 hour, so subtracting it from the parsed date must land
        // on a whole number of days since the epoch. That date must also be within one day of now.
        long midnight = schedule.getDate().getTime() - 3600000;
        assertEquals(0, midnight % DAY);
        assertTrue(Math.abs(System.currentTimeMillis() - midnight) <= DAY);
    }

    @Test
    public void parksTrafficVmsCamsAndGenericPois() throws Exception {
        // parseList takes an array, so the single object is wrapped in brackets.
        Park park = (Park) Park.parseList("[" + PARK + "]").get(0);
        Park copy = viaParcel(park, Park.CREATOR);
        // The parsed object and its Parcel copy must agree on every field.
        for (Park p : new Park[] {park, copy}) {
            assertEquals("P1", p.getId());
            assertEquals(300, p.getDistance(), 0);
            assertEquals(100, p.getSpaces());
            assertEquals(4, p.getDisabledSpots());
            assertTrue(p.isDayTicket());
            assertEquals("Park One", p.getName());
            assertEquals("1 EUR/h", p.getTariff());
            assertFalse(p.isTimed());
            assertEquals(2, p.getType());
            assertEquals(3, p.getRateCode());
        }

        TrafficMessage message = (TrafficMessage) TrafficMessage.parseList(TRAFFIC).get(0);
        TrafficMessage messageCopy = viaParcel(message, TrafficMessage.CREATOR);
        for (TrafficMessage m : new TrafficMessage[] {message, messageCopy}) {
            assertEquals("T7", m.getId());
            assertEquals(44.4, m.getLatitude(), 0);
            assertEquals(10, m.getDistance(), 0);
            assertEquals("Queue", m.getDescription());
            assertEquals(2, m.getType());
        }

        Vms vms = (Vms) Vms.parseList(VMS).get(0);
        assertEquals("V1", vms.getId());
        assertEquals("Sign A", vms.getName());
        assertEquals("panel", vms.getType());

        Cam cam = (Cam) Cam.fromJsonArray(CAMS).get(0);
        assertEquals("C1", cam.getId());
        assertEquals("Cam 1", cam.getName());
        assertEquals("http://localhost/cam/1.jpg", cam.getUrl());

        ArrayList pois = GenericGeoPOI.fromJsonArray(POIS);
        GenericGeoPOI poi = (GenericGeoPOI) pois.get(0);
        assertEquals(44.4, poi.getLatitude(), 0);
        assertEquals(8.9, poi.getLongitude(), 0);
        assertEquals(50, poi.getDistance(), 0);
        assertEquals("Station X", poi.getName());
        assertEquals("Main line", poi.getDescription());
        assertEquals("Via A", poi.getAddress());
        GenericGeoPOI bare = (GenericGeoPOI) pois.get(1);
        assertEquals(0, bare.getDistance(), 0);
        assertNull(bare.getDescription());
        assertNull(bare.getAddress());

        // The trailing newline is ignored, and "12\n" yields 12.
        assertEquals(12, Quantity.parse("12\n").getValue());
    }

    /** Farther first whichever of two is asked, and a point without a distance after one with it. */
    @Test
    public void distanceOrderIsTheSameBothWays() throws Exception {
        // near has no d key. The replace turns the second copy into B with distance 5.
        String near = "{\"y\":1,\"x\":1,\"n\":\"A\",\"t\":\"panel\",\"u\":\"u\"}";
        String pair = "[" + near + "," + near.replace("\"n\":\"A\"", "\"d\":5,\"n\":\"B\"") + "]";
        // The generic POI parser reads coordinates from a nested p object, so the same point is
        // wrapped there.
        String poiPair = "[{\"p\":" + near + ",\"n\":\"A\"},{\"p\":" + near + ",\"d\":5,\"n\":\"B\"}]";
        for (ArrayList list : new ArrayList[] {StopPoint.fromJsonString(pair), Vms.parseList(pair), Cam.fromJsonArray(pair), GenericGeoPOI.fromJsonArray(poiPair)}) {
            // For each of the four types, the item without a distance compares greater than the
            // one with distance 5, and reversing the call flips the sign.
            assertTrue(((Comparable) list.get(0)).compareTo(list.get(1)) > 0);
            assertTrue(((Comparable) list.get(1)).compareTo(list.get(0)) < 0);
        }
    }

    @Test
    public void journeyWithTripsSegmentsVehiclesAndPaths() throws Exception {
        JourneyResponse response = JourneyResponse.parse(JOURNEY);
        assertEquals("J1", response.getId());
        assertEquals(1, response.getTrips().size());
        Trip parsed = response.getTrips().get(0);
        Trip copy = viaParcel(parsed, Trip.CREATOR);
        for (Trip trip : new Trip[] {parsed, copy}) {
            assertEquals(5000, trip.getDistance());
            assertEquals(1200, trip.getDuration());
            assertEquals(150, trip.getCost());
            // The trip's s offset is 28800000 ms (8 h), so the start time minus 8 h must be a day
            // boundary. The end time is that boundary plus e, 30000000 ms.
            long midnight = trip.getStartTime().getTime() - 28800000;
            assertEquals(0, midnight % DAY);
            assertEquals(new Date(midnight + 30000000), trip.getEndTime());
            assertEquals(2, trip.getSegments().size());

            Segment segment = trip.getSegments().get(0);
            assertEquals(1, segment.getType());
            assertEquals(900, segment.getDuration());
            // The polyline's c string is kept verbatim, not split into points.
            assertEquals("44.4,8.9;44.5,8.95", segment.getPolyline().getPoints());
            Vehicle vehicle = segment.getVehicle();
            assertEquals("towards Centro", vehicle.getDescription());
            // The vehicle's s value comes back from getStatus and its e value from getCode.
            assertEquals("Stop A", vehicle.getStatus());
            assertEquals("Stop B", vehicle.getCode());
            assertEquals("18", vehicle.getLabel());
            assertEquals("bus", vehicle.getType());
            // Vehicle times use the same day boundary as the trip, so st and et map to 8:00 and
            // 8:15.
            assertEquals(new Date(midnight + 28800000), vehicle.getStartTime());
            assertEquals(new Date(midnight + 29700000), vehicle.getEndTime());
            JourneyPath path = (JourneyPath) segment.getPaths().get(0);
            assertEquals(100, path.getDistance());
            assertEquals(60, path.getDuration());
            assertEquals("Turn left", path.getDescription());

            Segment walk = trip.getSegments().get(1);
            assertEquals(0, walk.getType());
            // The segment with type 0 has no po or v, so both getters return null.
            assertNull(walk.getPolyline());
            assertNull(walk.getVehicle());
        }
        // The missing ps array gives null paths, as a missing ts array gives null trips.
        assertNull(parsed.getSegments().get(1).getPaths());
        assertNull(JourneyResponse.parse("{\"id\":\"J2\"}").getTrips());
        JourneyLocation unnamed = new JourneyLocation(new JSONObject("{\"y\":44.4,\"x\":8.9}"));
        // Equality holds for two unnamed locations at the same coordinates, but not for a named
        // one at those coordinates.
        assertTrue(unnamed.equals(new JourneyLocation(new JSONObject("{\"y\":44.4,\"x\":8.9}"))));
        assertFalse(unnamed.equals(new JourneyLocation(44.4, 8.9, "From")));
    }

    @Test
    public void repliesLackingARequiredKeyThrow() {
        // Renaming a key to zz removes it while keeping the JSON well formed, so only the missing
        // key can make the parse fail.
        String missing = "\"zz\":";
        ThrowingRunnable[] parses = {
            () -> StopPoint.fromJsonString(STOPS.replace("\"y\":44.4,", "")),
            () -> StopPoint.fromJsonString(STOPS.replace("\"ln\":", missing)),
            () -> Schedule.fromJsonString(SCHEDULES.replace("\"r\":", missing)),
            () -> Park.parse(PARK.replace("\"rc\":", missing)),
            () -> TrafficMessage.parseList(TRAFFIC.replace("\"ty\":", missing)),
            () -> Vms.parseList(VMS.replace("\"t\":", missing)),
            () -> Cam.fromJsonArray(CAMS.replace("\"u\":", missing)),
            () -> GenericGeoPOI.fromJsonArray(POIS.replace("\"n\":\"Y\"", "\"zz\":\"Y\"")),
            () -> JourneyResponse.parse(JOURNEY.replace("\"segs\":", missing)),
            () -> JourneyResponse.parse(JOURNEY.replace("\"t\":1,", "")),
            () -> JourneyResponse.parse(JOURNEY.replace("\"l\":", missing)),
            () -> JourneyResponse.parse(JOURNEY.replace("\"b\":", missing)),
            () -> JourneyResponse.parse(JOURNEY.replace("\"c\":", missing)),
        };
        // The index in the message shows which edited reply failed to throw.
        for (int i = 0; i < parses.length; i++) {
            assertThrows("parse " + i, JSONException.class, parses[i]);
        }
        // A string that is only a newline has no number left to parse.
        assertThrows(NumberFormatException.class, () -> Quantity.parse("\n"));
    }
}
