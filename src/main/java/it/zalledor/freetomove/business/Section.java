package it.zalledor.freetomove.business;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A section of a region.
 */
public class Section {

    final Region region;
    String name;
    String url;
    ArrayList attributes;

    /**
     * Creates a new {@link Section}.
     * 
     * @param region
     *            region containing the section
     * @param json
     *            JSON section definition
     * @throws JSONException
     */
    public Section(Region region, JSONObject json) throws JSONException {
        this.region = region;
        name = json.getString("sn");
        url = json.getString("url");

        Attribute attribute = new Attribute(this);
        attributes = attribute.parseList(json.optJSONArray("pp"));
    }

    public Attribute findAttribute(String key) {
        Iterator iterator = getAttributes().iterator();
        while (iterator.hasNext()) {
            Attribute a = (Attribute) iterator.next();
            if (a.getKey().equalsIgnoreCase(key)) {
                return a;
            }
        }
        return null;
    }

    /**
     * Returns section name.
     * 
     * @return section name
     */
    public String getName() {
        return name;
    }

    /**
     * Returns section URL.
     * 
     * @return section URL
     */
    public String getUrl() {
        return url;
    }

    /**
     * Returns section attributes.
     * 
     * @return section attributes
     */
    public ArrayList getAttributes() {
        return attributes;
    }
}
