package it.zalledor.freetomove.business;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Attributes associated to each section.
 */
public class Attribute {

    final Section section;
    String key;
    String value;

    /**
     * Creates a new {@link Attribute}.
     * 
     * @param section
     *            the section owning the attribute
     */
    public Attribute(Section section) {
        this.section = section;
    }

    /**
     * Creates a new {@link Attribute}.
     * 
     * @param section
     *            the section owning the attribute
     * @param json
     *            JSON attribute definition
     * @throws JSONException
     */
    public Attribute(Section section, JSONObject json) throws JSONException {
        this.section = section;
        key = json.getString("k");
        value = json.getString("v");
    }

    /**
     * Returns attribute key.
     * 
     * @return attribute key
     */
    public String getKey() {
        return key;
    }

    /**
     * Parses the list of attributes from the given JSON array.
     * 
     * @param source
     *            a json array of attributes, may be null.
     * @return the list of attributes, or null if the source is null
     * @throws JSONException
     */
    public ArrayList parseList(JSONArray source) throws JSONException {
        ArrayList parsed = null;
        if (source != null) {
            parsed = new ArrayList();
            for (int i = 0; i < source.length(); i++) {
                JSONObject jsonObject = source.getJSONObject(i);
                parsed.add(new Attribute(section, jsonObject));
            }
        }
        return parsed;
    }

    /**
     * Returns the attribute value
     * 
     * @return the attribute value
     */
    public String getValue() {
        return value;
    }

}
