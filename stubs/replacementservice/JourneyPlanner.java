/*
 * Part of the small replacement for the app's remote service, for running and testing on this
 * machine: the journey planner reply, computed from the request's points, modes mask and time.
 */
package replacementservice;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One trip per requested mode (1 walk, 2 bike, 4 public transport, 8 car). Road trips follow an
 * L-shaped path (north/south, then east/west) with one turn; the public transport trip walks to
 * the stop nearest the origin, rides a line on its timetable to the stop nearest the destination
 * and walks on, and is left out when no line has such a ride. Road durations come from a speed
 * per mode; times are ms from today's UTC midnight.
 */
final class JourneyPlanner {

    private static final int[] MODES = {1, 2, 4, 8};
    /** Segment type and speed in m/s of each mode (public transport takes its line's type and timetable). */
    private static final int[] ROAD_TYPE = {1, 8, 0, 4};
    private static final double[] SPEED = {1.3, 4.2, 6.0, 8.3};
    private static final AtomicInteger requests = new AtomicInteger();

    private final ReplacementService service;

    JourneyPlanner(ReplacementService service) {
        this.service = service;
    }

    JSONObject plan(Map<String, String> q) throws JSONException, ParseException {
        double[] from = {ReplacementService.num(q, "fromLat"), ReplacementService.num(q, "fromLon")};
        double[] to = {ReplacementService.num(q, "toLat"), ReplacementService.num(q, "toLon")};
        int modes = Integer.parseInt(q.get("modes"));
        long now = System.currentTimeMillis();
        long midnight = now - now % 86400000L;
        SimpleDateFormat format = new SimpleDateFormat("ddMMyyyyHH:mm", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        boolean arriveBy = !q.containsKey("startAt") && q.containsKey("endAt");
        long time = q.containsKey("startAt") ? format.parse(q.get("startAt")).getTime()
                : arriveBy ? format.parse(q.get("endAt")).getTime() : now;

        JSONArray trips = new JSONArray();
        for (int i = 0; i < MODES.length; i++) {
            if ((modes & MODES[i]) == 0) continue;
            List<JSONObject> segs = new ArrayList<JSONObject>();
            Long start;
            if (MODES[i] == 4) {
                start = transit(from, to, arriveBy, time, midnight, segs);
                if (start == null) continue;
            } else {
                segs.add(road(ROAD_TYPE[i], from, to, SPEED[i]));
                start = arriveBy ? time - segs.get(0).getInt("du") * 1000L : time;
            }
            trips.put(trip(segs, start, midnight));
        }
        return new JSONObject().put("id", "JP" + requests.incrementAndGet()).put("f", place(from)).put("t", place(to))
                .put("ts", trips);
    }

    /** Lays the segments out in time from the start; a ride waits for its departure. */
    private JSONObject trip(List<JSONObject> segs, long start, long midnight) throws JSONException {
        int distance = 0;
        double co2 = 0;
        long at = start;
        JSONArray out = new JSONArray();
        for (JSONObject seg : segs) {
            distance += seg.getInt("d");
            int type = seg.getInt("t");
            // grams a metre: nothing on foot or bike, a car's share, a shared vehicle's share
            co2 += seg.getInt("d") * (type == 1 || type == 8 ? 0 : type == 4 ? 0.12 : 0.05);
            if (seg.has("v")) at = midnight + seg.getJSONObject("v").getLong("st");
            at += seg.getInt("du") * 1000L;
            out.put(seg);
        }
        return new JSONObject().put("d", distance).put("du", (at - start) / 1000).put("s", start - midnight)
                .put("e", at - midnight).put("m", 0).put("co", Math.round(co2)).put("segs", out);
    }

    /** A road segment along an L-shaped path with its turn-by-turn steps. */
    private static JSONObject road(int type, double[] a, double[] b, double speed) throws JSONException {
        double[] corner = {b[0], a[1]};
        double d1 = metres(a, corner), d2 = metres(corner, b);
        String north = b[0] >= a[0] ? "north" : "south", east = b[1] >= a[1] ? "east" : "west";
        List<double[]> points = new ArrayList<double[]>();
        points.add(a);
        JSONArray steps = new JSONArray();
        if (d1 >= 1) steps.put(step(a, d1, 0, "heading " + north));
        if (d1 >= 1 && d2 >= 1) points.add(corner);
        if (d2 >= 1) {
            // north then east, or south then west, is a right turn (1); the other two a left (2)
            int turn = d1 < 1 ? 0 : north.equals("north") == east.equals("east") ? 1 : 2;
            steps.put(step(d1 < 1 ? a : corner, d2, turn, "heading " + east));
        }
        if (steps.length() == 0) steps.put(step(a, 0, 0, "to the destination"));
        points.add(b);
        return segment(type, d1 + d2, Math.round((d1 + d2) / speed), points, null).put("ps", steps);
    }

    private static JSONObject step(double[] at, double metres, int turn, String text) throws JSONException {
        return new JSONObject().put("y", at[0]).put("x", at[1]).put("d", Math.round(metres)).put("m", turn).put("f", text)
                .put("b", 0);
    }

    /**
     * Walk, ride a line that serves the stop nearest the origin before the stop nearest the
     * destination, walk on: the ride that arrives first, or for an arrive-by request the one that
     * leaves last and still arrives in time. Returns the trip's start, or null when no line has
     * such a ride.
     */
    private Long transit(double[] from, double[] to, boolean arriveBy, long time, long midnight, List<JSONObject> segs)
            throws JSONException {
        JSONObject board = nearest(from), alight = nearest(to);
        if (board == alight) {
            segs.add(road(1, from, to, SPEED[0]));
            return arriveBy ? time - segs.get(0).getInt("du") * 1000L : time;
        }
        JSONObject walk = road(1, from, point(board), SPEED[0]), walkOn = road(1, point(alight), to, SPEED[0]);
        JSONArray lines = service.data.getJSONArray("lines");
        JSONObject line = null;
        int i = 0, j = 0;
        long boardAt = 0, alightAt = 0;
        for (int n = 0; n < lines.length(); n++) {
            JSONObject candidate = lines.getJSONObject(n);
            JSONArray stops = candidate.getJSONArray("stops");
            int a = ReplacementService.indexOf(stops, board.getString("id"));
            int b = ReplacementService.indexOf(stops, alight.getString("id"));
            if (a < 0 || b <= a) continue;
            long ride = (b - a) * candidate.getInt("hop") * 60000L;
            // the earliest boarding after the walk there, or the latest that leaves time to walk on
            long bound = arriveBy ? time - walkOn.getInt("du") * 1000L - ride : time + walk.getInt("du") * 1000L;
            long found = -1;
            for (long t : service.timetable(candidate, a, arriveBy ? bound - 86400000L : bound)) {
                if (arriveBy ? t <= bound : (t >= bound && found < 0)) found = t;
            }
            if (found >= 0 && (line == null || (arriveBy ? found > boardAt : found + ride < alightAt))) {
                line = candidate;
                i = a;
                j = b;
                boardAt = found;
                alightAt = found + ride;
            }
        }
        if (line == null) return null;
        JSONArray stops = line.getJSONArray("stops");
        List<double[]> path = new ArrayList<double[]>();
        for (int k = i; k <= j; k++) path.add(point(stopById(stops.getString(k))));
        double distance = 0;
        for (int k = 1; k < path.size(); k++) distance += metres(path.get(k - 1), path.get(k));
        JSONObject vehicle = new JSONObject().put("d", line.getString("tw")).put("s", board.getString("n"))
                .put("e", alight.getString("n")).put("l", line.getString("ln")).put("t", line.getString("category"))
                .put("st", boardAt - midnight).put("et", alightAt - midnight);

        segs.add(walk);
        segs.add(segment(line.getInt("t"), distance, (alightAt - boardAt) / 1000, path, vehicle));
        segs.add(walkOn);
        return arriveBy ? boardAt - walk.getInt("du") * 1000L : time;
    }

    private static JSONObject segment(int type, double metres, long seconds, List<double[]> points, JSONObject vehicle)
            throws JSONException {
        StringBuilder polyline = new StringBuilder();
        for (double[] p : points) {
            if (polyline.length() > 0) polyline.append('|');
            polyline.append(String.format(Locale.US, "%.6f,%.6f", p[1], p[0]));
        }
        JSONObject seg = new JSONObject().put("d", Math.round(metres)).put("du", seconds).put("t", type)
                .put("po", new JSONObject().put("c", polyline.toString()));
        return vehicle == null ? seg : seg.put("v", vehicle);
    }

    private JSONObject nearest(double[] p) throws JSONException {
        JSONArray stops = service.data.getJSONArray("stops");
        JSONObject best = null;
        for (int i = 0; i < stops.length(); i++) {
            JSONObject stop = stops.getJSONObject(i);
            if (best == null || metres(p, point(stop)) < metres(p, point(best))) best = stop;
        }
        return best;
    }

    private JSONObject stopById(String id) throws JSONException {
        return ReplacementService.find(service.data.getJSONArray("stops"), id);
    }

    private static double[] point(JSONObject item) throws JSONException {
        return new double[] {item.getDouble("y"), item.getDouble("x")};
    }

    private static JSONObject place(double[] p) throws JSONException {
        return new JSONObject().put("y", p[0]).put("x", p[1]);
    }

    private static double metres(double[] a, double[] b) {
        return ReplacementService.distance(a[0], a[1], b[0], b[1]);
    }
}
