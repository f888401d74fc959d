package it.zalledor.freetomove.business;

import com.google.android.maps.GeoPoint;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A region with its sections.
 */
public class Region {

    private int id;
    private String name;
    private GeoPoint lowerLeft;
    private GeoPoint upperRight;
    private ArrayList sections;

    /**
     * Creates a new {@link Region}.
     * 
     * @param json
     *            JSON region definition
     */
    public Region(JSONObject json) {
        sections = new ArrayList();
        loadFromJson(json);
    }

    /**
     * Parses a JSON list of {@link Region}s.
     * 
     * @param source
     *            a json list {@link Region}'s source.
     * @return the parsed list, or null if the source is null or empty
     * @throws JSONException
     */
    public static ArrayList parseRegions(String source) throws JSONException {
        if (source == null || source.equals("")) {
            return null;
        }
        JSONArray jsonList = new JSONArray(source);

        ArrayList parsed = new ArrayList();

        for (int i = 0; i < jsonList.length(); i++) {
            JSONObject jsonObject = jsonList.getJSONObject(i);
            parsed.add(new Region(jsonObject));
        }

        return parsed;
    }

    public int getId() {
        return id;
    }

    /**
     * Finds the section with given Name in this region
     * 
     * @param name
     *            Name of the section to search for
     * @return the section if found, otherwise Null
     */
    public Section findSectionByName(String name) {
        Iterator iterator = getSections().iterator();
        while (iterator.hasNext()) {
            Section s = (Section) iterator.next();
            if (s.getName().equals(name)) {
                return s;
            }
        }
        return null;
    }

    /**
     * Loads region definition from JSON object.
     * 
     * @param json
     *            JSON region definition
     */
    public void loadFromJson(JSONObject json) {
        try {
            id = json.getInt("id");
            name = json.getString("n");
            lowerLeft = new GeoPoint((int) (json.getDouble("lllat") * 1E6), (int) (json.getDouble("lllng") * 1E6));
            upperRight = new GeoPoint((int) (json.getDouble("urlat") * 1E6), (int) (json.getDouble("urlng") * 1E6));

            // load sections
            JSONArray array = json.getJSONArray("ss");
            for (int i = 0; i < array.length(); i++) {
                JSONObject sectionJson = array.getJSONObject(i);
                sections.add(new Section(this, sectionJson));
            }
        } catch (JSONException je) {
            throw sneakyThrow(je);
        }
    }

    /**
     * Returns region name.
     * 
     * @return region name.
     */
    public String getName() {
        return name;
    }

    /**
     * Returns region lower left corner coordinates.
     * 
     * @return region lower left corner coordinates
     */
    public GeoPoint getLowerLeft() {
        return lowerLeft;
    }

    /**
     * Returns region upper right corner coordinates.
     * 
     * @return region upper right corner coordinates
     */
    public GeoPoint getUpperRight() {
        return upperRight;
    }

    /**
     * Returns region center coordinates.
     * 
     * @return region center coordinates
     */
    public GeoPoint getCenter() {
        return new GeoPoint((upperRight.getLatitudeE6() + lowerLeft.getLatitudeE6()) / 2, (upperRight.getLongitudeE6() + lowerLeft
                .getLongitudeE6()) / 2);
    }

    /**
     * Returns region section list.
     * 
     * @return region section list
     */
    public ArrayList getSections() {
        return sections;
    }

    /**
     * Rethrows the given throwable unchanged without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
