/*
 * A small replacement for the app's remote service, for running and testing on this machine.
 * It is not part of the app: it serves the city registry and every section the app calls, from
 * the data file beside it (data.json, or the file that the system property "service.data" names),
 * on http://localhost:<port>/ (port from the system property "service.port" or the first argument,
 * default 18080, the port of the app's registry URL setting parameters__registry_url).
 */
package replacementservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Plain HTTP server standing for the app's remote service. Tests start it in-process with
 * {@link #start(int)}, read what the feedback forms posted with {@link #getPosted(String)} and end
 * it with {@link #stop()}.
 */
public class ReplacementService {

    public static final int DEFAULT_PORT = 18080;
    static final String DATA_FILE = "stubs/replacementservice/data.json";

    /** Reply key of each feedback form; ParkQualityFeedback follows the other rating forms. */
    private static final String[][] FORMS = {
            {"QoSFeedback", "SendQoSFeedbackResult", "drate,rrate,srate,srrate,uirate"},
            {"PTQualityFeedback", "SendPtdataFeedbackResult", "okarr,oklin,okstp,oksch"},
            {"JPQualityFeedback", "SendJpdataFeedbackResult", "okdest,oklm,oketa,oksspos,oksepos,oksstime,oksetime"},
            {"TrafficQualityFeedback", "SendTmdataFeedbackResult", "okadinfo,okafarearw,okposrw,okpostr,okrwinfo,oktrinfo,oktrcause"},
            {"ParkQualityFeedback", "SendParkdataFeedbackResult", "okvehi,okavb,oketr,okfee,okhrs,okmax,okprk,okpay,okttl,oktyp"},
            {"VehicleOccupancyFeedback", "SendVehicleOccupancyResult", ""},
            {"ParkUserFeedback", "SendParkingResult", ""},
            {"TrafficFeedback", "SendTrafficResult", ""}};

    /** List section, count section and the data they serve. */
    private static final String[][] LISTS = {{"StopList", "StopCount", "stops"}, {"ParkList", "ParkCount", "parks"},
            {"TrafficSearch", "TrafficTypeCount", "traffic"}, {"VmsList", "VmsCount", "vms"}, {"CamList", "CamCount", "cams"},
            {"TrainStationList", "TrainStationCount", "pois"}};

    private final HttpServer server;
    private final String base;
    final JSONObject data;
    final JSONObject city;
    private final Map<String, List<JSONObject>> posted = new HashMap<String, List<JSONObject>>();

    private ReplacementService(int port) throws IOException, JSONException {
        data = new JSONObject(readAll(openData()));
        city = data.getJSONArray("cities").getJSONObject(0);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        base = "http://localhost:" + server.getAddress().getPort() + "/";
        server.createContext("/", this::handle);
    }

    /** Starts the service on the given port (0 picks a free one) and returns it running. */
    public static ReplacementService start(int port) throws IOException {
        try {
            ReplacementService service = new ReplacementService(port);
            service.server.start();
            return service;
        } catch (JSONException e) {
            throw new IOException("bad " + DATA_FILE + ": " + e.getMessage(), e);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("service.port", DEFAULT_PORT);
        ReplacementService service = start(port);
        System.out.println("Replacement service: " + service.base + "registry");
    }

    public void stop() {
        server.stop(0);
    }

    /** Base address of the service, e.g. "http://localhost:18080/". */
    public String getBaseUrl() {
        return base;
    }

    /** The bodies that a feedback form (section name) accepted, oldest first. */
    public List<JSONObject> getPosted(String section) {
        synchronized (posted) {
            List<JSONObject> list = posted.get(section);
            return list == null ? new ArrayList<JSONObject>() : new ArrayList<JSONObject>(list);
        }
    }

    private static InputStream openData() throws IOException {
        File file = new File(System.getProperty("service.data", DATA_FILE));
        if (file.isFile()) return new FileInputStream(file);
        InputStream in = ReplacementService.class.getResourceAsStream("data.json");
        if (in == null) throw new IOException("data file not found: " + file.getAbsolutePath());
        return in;
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        in.close();
        return out.toString("UTF-8");
    }

    private void handle(HttpExchange ex) throws IOException {
        String sn = ex.getRequestURI().getPath().substring(1);
        String arg = "";
        if (sn.indexOf('/') >= 0) {
            arg = sn.substring(sn.indexOf('/') + 1);
            sn = sn.substring(0, sn.indexOf('/'));
        }
        try {
            if ("POST".equals(ex.getRequestMethod())) {
                reply(ex, 200, "application/json", postForm(sn, readAll(ex.getRequestBody())));
                return;
            }
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            String body = get(sn, arg, q, ex);
            if (body != null) {
                reply(ex, 200, body.startsWith("<") ? "text/html" : sn.endsWith("Count") ? "text/plain" : "application/json", body);
            }
        } catch (Exception e) {
            reply(ex, 400, "text/plain", "error: " + e + "\n");
        }
    }

    /** Answers a GET; returns null when the reply was already sent (images). */
    private String get(String sn, String arg, Map<String, String> q, HttpExchange ex) throws Exception {
        if (sn.equals("registry")) return registry().toString();
        if (sn.equals("cam")) {
            if (find(data.getJSONArray("cams"), arg) == null) throw new IllegalArgumentException("no cam " + arg);
            // A live-looking picture: the band moves with the minute of the hour.
            int h = (int) (System.currentTimeMillis() / 60000 % 60) + 2;
            image(ex, png(64, 64, h, 0x3070B0 + Math.abs(arg.hashCode() % 0x40), 0x508040));
            return null;
        }
        if (sn.equals("logo")) {
            image(ex, png(32, 32, 16, 0x2060A0, 0xF0C020));
            return null;
        }
        for (String[] kind : LISTS) {
            if (sn.equals(kind[1])) return select(kind[2], q).size() + "\n";
            if (sn.equals(kind[0])) {
                JSONArray list = new JSONArray();
                for (JSONObject item : select(kind[2], q)) list.put(shape(sn, item, q));
                return list.toString();
            }
        }
        if (sn.equals("StopPointSearch") || sn.equals("ParkSearch")) return search(sn, q).toString();
        if (sn.equals("ScheduleList")) return schedules(q.get("nodeID")).toString();
        if (sn.equals("SinglePark")) {
            JSONObject park = find(data.getJSONArray("parks"), q.get("id"));
            if (park == null) throw new IllegalArgumentException("no park " + q.get("id"));
            return park.toString();
        }
        if (sn.equals("JourneyPlanner")) return new JourneyPlanner(this).plan(q).toString();
        if (sn.equals("Questionnaire")) {
            return "<html><body><h1>" + city.getString("n") + "</h1><p>Questionnaire</p></body></html>";
        }
        throw new IllegalArgumentException("unknown section " + sn);
    }

    /** The registry: each city with its sections, urls made absolute on this service. */
    private JSONArray registry() throws JSONException {
        JSONArray cities = new JSONArray();
        JSONArray source = data.getJSONArray("cities");
        for (int i = 0; i < source.length(); i++) {
            JSONObject c = new JSONObject(source.getJSONObject(i).toString());
            c.remove("tz");
            JSONArray ss = c.getJSONArray("ss");
            for (int j = 0; j < ss.length(); j++) {
                JSONObject s = ss.getJSONObject(j);
                s.put("url", absolute(s.optString("url", "/" + s.getString("sn"))));
                if (!s.has("pp")) s.put("pp", new JSONArray());
                JSONArray pp = s.getJSONArray("pp");
                for (int k = 0; k < pp.length(); k++) {
                    pp.getJSONObject(k).put("v", absolute(pp.getJSONObject(k).getString("v")));
                }
            }
            cities.put(c);
        }
        return cities;
    }

    private String absolute(String url) {
        return url.startsWith("/") ? base + url.substring(1) : url;
    }

    /** The data items of one kind inside the request's box, nearest first. */
    private List<JSONObject> select(String kind, Map<String, String> q) throws JSONException {
        JSONArray all = data.getJSONArray(kind);
        int type = q.containsKey("type") ? Integer.parseInt(q.get("type")) : -1;
        final double cenLat = num(q, "cenLat"), cenLon = num(q, "cenLon");
        List<JSONObject> found = new ArrayList<JSONObject>();
        for (int i = 0; i < all.length(); i++) {
            JSONObject item = all.getJSONObject(i);
            if (!inBox(item, q)) continue;
            if (kind.equals("traffic") && type != -1 && (item.getInt("ty") & type) == 0) continue;
            if (kind.equals("pois") && type != -1 && item.getInt("cat") != type) continue;
            found.add(item);
        }
        Collections.sort(found, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return Double.compare(distance(cenLat, cenLon, a.optDouble("y"), a.optDouble("x")),
                        distance(cenLat, cenLon, b.optDouble("y"), b.optDouble("x")));
            }
        });
        return found;
    }

    private static boolean inBox(JSONObject item, Map<String, String> q) throws JSONException {
        double y = item.getDouble("y"), x = item.getDouble("x");
        return num(q, "llLat") <= y && y <= num(q, "urLat") && num(q, "llLon") <= x && x <= num(q, "urLon");
    }

    /** One list item as the app's parser reads it. */
    private JSONObject shape(String sn, JSONObject item, Map<String, String> q) throws JSONException {
        JSONObject out = new JSONObject(item.toString());
        if ("true".equals(q.get("getDist"))) {
            double metres = distance(num(q, "cenLat"), num(q, "cenLon"), item.getDouble("y"), item.getDouble("x"));
            out.put("d", "0".equals(q.get("dt")) ? metres : metres / 1609.344);
        }
        if (sn.equals("StopList")) {
            if ("true".equals(q.get("getLine"))) out.put("l", linesAt(item.getString("id")));
        } else if (sn.equals("CamList")) {
            out.put("u", base + "cam/" + item.getString("id"));
        } else if (sn.equals("TrainStationList")) {
            out.put("p", new JSONObject().put("y", out.remove("y")).put("x", out.remove("x")));
            out.remove("cat");
            out.remove("id");
        }
        return out;
    }

    /** Name and/or code search over st, as the StopPointSearch flags say; parks by name. */
    private JSONArray search(String sn, Map<String, String> q) throws JSONException {
        boolean stops = sn.equals("StopPointSearch");
        boolean byName = !stops || flag(sn, "StopPointSearchByName");
        boolean byCode = stops && flag(sn, "StopPointSearchByCode");
        String st = q.containsKey("st") ? q.get("st").trim().toLowerCase(Locale.ROOT) : "";
        JSONArray all = data.getJSONArray(stops ? "stops" : "parks");
        JSONArray found = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            JSONObject item = all.getJSONObject(i);
            boolean match = (byName && item.getString("n").toLowerCase(Locale.ROOT).contains(st))
                    || (byCode && item.getString("id").toLowerCase(Locale.ROOT).startsWith(st));
            if (st.length() > 0 && match && inBox(item, q)) {
                JSONObject out = new JSONObject(item.toString());
                if (stops) out.put("l", linesAt(item.getString("id")));
                found.put(out);
            }
        }
        return found;
    }

    private boolean flag(String section, String key) throws JSONException {
        JSONArray ss = city.getJSONArray("ss");
        for (int i = 0; i < ss.length(); i++) {
            JSONObject s = ss.getJSONObject(i);
            JSONArray pp = s.optJSONArray("pp");
            for (int k = 0; s.getString("sn").equals(section) && pp != null && k < pp.length(); k++) {
                if (pp.getJSONObject(k).getString("k").equalsIgnoreCase(key)) return Boolean.parseBoolean(pp.getJSONObject(k).getString("v"));
            }
        }
        return false;
    }

    /** The lines that stop at a stop, as {ln, tw}. */
    private JSONArray linesAt(String stopId) throws JSONException {
        JSONArray lines = data.getJSONArray("lines");
        JSONArray out = new JSONArray();
        for (int i = 0; i < lines.length(); i++) {
            JSONObject line = lines.getJSONObject(i);
            if (indexOf(line.getJSONArray("stops"), stopId) >= 0) {
                out.put(new JSONObject().put("ln", line.getString("ln")).put("tw", line.getString("tw")));
            }
        }
        return out;
    }

    /**
     * The next departures at a stop from the lines' timetables. Times are ms from today's UTC
     * midnight.
     */
    private JSONArray schedules(String stopId) throws JSONException {
        if (find(data.getJSONArray("stops"), stopId) == null) throw new IllegalArgumentException("no stop " + stopId);
        long now = System.currentTimeMillis();
        long midnight = now - now % 86400000L;
        List<JSONObject> departures = new ArrayList<JSONObject>();
        JSONArray lines = data.getJSONArray("lines");
        for (int i = 0; i < lines.length(); i++) {
            JSONObject line = lines.getJSONObject(i);
            int at = indexOf(line.getJSONArray("stops"), stopId);
            if (at < 0) continue;
            for (long when : timetable(line, at, now)) {
                if (when >= now) {
                    departures.add(new JSONObject().put("n", line.getString("ln")).put("d", when - midnight)
                            .put("t", line.getString("tw")).put("r", line.getInt("every") > 0));
                }
            }
        }
        Collections.sort(departures, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return Long.compare(a.optLong("d"), b.optLong("d"));
            }
        });
        return new JSONArray(departures.subList(0, Math.min(10, departures.size())));
    }

    /**
     * A line's departures from its stop at index "at" on the city's local day of the instant "day"
     * and on the next day: the line leaves its first stop at "first", then every "every" minutes
     * until "last", taking "hop" minutes a stop. Instants in ms, earliest first.
     */
    List<Long> timetable(JSONObject line, int at, long day) throws JSONException {
        ZoneId zone = ZoneId.of(city.getString("tz"));
        LocalDate date = Instant.ofEpochMilli(day).atZone(zone).toLocalDate();
        int first = minutes(line.getString("first")), last = minutes(line.getString("last"));
        int every = line.getInt("every");
        List<Long> departures = new ArrayList<Long>();
        for (int d = 0; d < 2; d++, date = date.plusDays(1)) {
            for (int m = first; m <= last; m += every > 0 ? every : 1440) {
                departures.add(date.atStartOfDay(zone).plusMinutes(m + at * line.getInt("hop")).toInstant().toEpochMilli());
            }
        }
        return departures;
    }

    private static int minutes(String hhmm) {
        LocalTime t = LocalTime.parse(hhmm);
        return t.getHour() * 60 + t.getMinute();
    }

    /** Checks a posted form, keeps it when valid and answers its Send...Result key. */
    private String postForm(String sn, String body) throws JSONException {
        String[] form = null;
        for (String[] f : FORMS) if (f[0].equals(sn)) form = f;
        if (form == null) throw new IllegalArgumentException("unknown form " + sn);
        boolean valid;
        try {
            JSONObject posted = new JSONObject(body);
            valid = check(form, posted);
            if (valid) keep(sn, posted);
        } catch (JSONException e) {
            valid = false;
        }
        return new JSONObject().put(form[1], valid).toString();
    }

    private boolean check(String[] form, JSONObject body) throws JSONException {
        if (form[0].equals("TrafficFeedback")) {
            JSONObject f = body.has("feedback") ? body.getJSONObject("feedback") : body;
            int type = f.getInt("type");
            return (type == 1 || type == 2 || type == 4 || type == 8 || type == 16) && date(f, "time")
                    && inCity(f.getDouble("lat"), f.getDouble("lon"));
        }
        body.getString("session");
        JSONObject f = body.getJSONObject("feedback");
        f.getString("apid");
        f.getInt("trust");
        double lat = f.getDouble("lat"), lon = f.getDouble("lon");
        if (!date(f, "time")) return false;
        for (String key : form[2].split(",")) {
            if (key.length() == 0) continue;
            if (form[0].equals("QoSFeedback")) {
                if (f.getInt(key) < 0 || f.getInt(key) > 5) return false;
            } else if (!(f.get(key) instanceof Boolean)) {
                return false;
            }
        }
        if (form[0].equals("VehicleOccupancyFeedback")) {
            double occ = f.getDouble("occ");
            return f.getString("lid").trim().length() > 0 && occ >= 0 && occ <= 1 && (lat == -1 || inCity(lat, lon));
        }
        if (form[0].equals("ParkUserFeedback")) {
            JSONObject park = f.getJSONObject("park");
            return find(data.getJSONArray("parks"), park.getString("id")) != null && park.getInt("c") >= 0
                    && park.getInt("dc") >= 0 && park.getInt("ty") >= 0 && park.getString("ta") != null;
        }
        return true;
    }

    private static boolean date(JSONObject f, String key) throws JSONException {
        return f.getString(key).matches("/Date\\(-?\\d+\\)/");
    }

    boolean inCity(double lat, double lon) throws JSONException {
        return city.getDouble("lllat") < lat && lat < city.getDouble("urlat") && city.getDouble("lllng") < lon
                && lon < city.getDouble("urlng");
    }

    private void keep(String sn, JSONObject body) {
        synchronized (posted) {
            if (!posted.containsKey(sn)) posted.put(sn, new ArrayList<JSONObject>());
            posted.get(sn).add(body);
        }
    }

    static JSONObject find(JSONArray items, String id) throws JSONException {
        for (int i = 0; i < items.length(); i++) {
            if (items.getJSONObject(i).getString("id").equals(id)) return items.getJSONObject(i);
        }
        return null;
    }

    static int indexOf(JSONArray ids, String id) throws JSONException {
        for (int i = 0; i < ids.length(); i++) if (ids.getString(i).equals(id)) return i;
        return -1;
    }

    /** Great-circle distance in metres. */
    static double distance(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    static double num(Map<String, String> q, String key) {
        if (!q.containsKey(key)) throw new IllegalArgumentException("missing " + key);
        return Double.parseDouble(q.get(key));
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> q = new HashMap<String, String>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            // only st is encoded by the app; "timeZone=+2" keeps its sign
            String key = eq < 0 ? pair : pair.substring(0, eq), value = eq < 0 ? "" : pair.substring(eq + 1);
            q.put(key, key.equals("st") ? URLDecoder.decode(value, "UTF-8") : value);
        }
        return q;
    }

    private static void reply(HttpExchange ex, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes("UTF-8");
        ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        ex.getResponseBody().write(bytes);
        ex.close();
    }

    /**
     * Image bytes. The type is image/x-png: on this machine's Java, URL.getContent() turns
     * image/png into an image producer, and the app casts what it returns to an InputStream.
     */
    private static void image(HttpExchange ex, byte[] png) throws IOException {
        ex.getResponseHeaders().set("Content-Type", "image/x-png");
        ex.sendResponseHeaders(200, png.length);
        ex.getResponseBody().write(png);
        ex.close();
    }

    /** A w x h PNG: rows above "split" in one colour, the rest in another. */
    static byte[] png(int w, int h, int split, int top, int bottom) throws IOException {
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        DeflaterOutputStream z = new DeflaterOutputStream(pixels);
        for (int y = 0; y < h; y++) {
            z.write(0);
            int rgb = y < split ? top : bottom;
            for (int x = 0; x < w; x++) z.write(new byte[] {(byte) (rgb >> 16), (byte) (rgb >> 8), (byte) rgb});
        }
        z.close();
        ByteArrayOutputStream header = new ByteArrayOutputStream();
        DataOutputStream ihdr = new DataOutputStream(header);
        ihdr.writeInt(w);
        ihdr.writeInt(h);
        ihdr.write(new byte[] {8, 2, 0, 0, 0});
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", header.toByteArray());
        chunk(out, "IDAT", pixels.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(OutputStream out, String type, byte[] body) throws IOException {
        DataOutputStream data = new DataOutputStream(out);
        CRC32 crc = new CRC32();
        crc.update(type.getBytes("US-ASCII"));
        crc.update(body);
        data.writeInt(body.length);
        data.writeBytes(type);
        data.write(body);
        data.writeInt((int) crc.getValue());
    }
}
