/*
 * Parses the region registry, the list of areas each with its bounding box and named service
 * sections, and looks up sections and their key/value attributes. A null or empty registry gives
 * null, and a region, section or attribute lacking a required key throws JSONException.
 */
package it.zalledor.freetomove.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import com.google.android.maps.GeoPoint;

import java.util.ArrayList;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RegionTest {

    /**
     * Region 7 spans 44.25 to 44.75 N and 8.5 to 9.5 E. Its StopList section has one attribute,
     * and its ParkList section has none. Region 8 has no sections.
     */
    private static final String REGISTRY = "[{\"id\":7,\"n\":\"Town\",\"lllat\":44.25,\"lllng\":8.5,\"urlat\":44.75,\"urlng\":9.5,"
            + "\"ss\":[{\"sn\":\"StopList\",\"url\":\"http://localhost/stops\",\"pp\":[{\"k\":\"Bookmarks\",\"v\":\"true\"}]},"
            + "{\"sn\":\"ParkList\",\"url\":\"http://localhost/parks\",\"pp\":[]}]},"
            + "{\"id\":8,\"n\":\"Other\",\"lllat\":1,\"lllng\":2,\"urlat\":3,\"urlng\":4,\"ss\":[]}]";

    @Test
    public void parsesRegistryAndFindsSectionsAndAttributes() throws Exception {
        ArrayList regions = Region.parseRegions(REGISTRY);
        assertEquals(2, regions.size());
        Region town = (Region) regions.get(0);
        assertEquals(7, town.getId());
        assertEquals("Town", town.getName());
        // Bounds are read as degrees and stored as microdegrees, so 44.25 becomes 44250000.
        assertEquals(44250000, town.getLowerLeft().getLatitudeE6());
        assertEquals(9500000, town.getUpperRight().getLongitudeE6());
        // The centre is the midpoint of the corners: (44.25 + 44.75) / 2 = 44.5 and (8.5 + 9.5) /
        // 2 = 9.0.
        GeoPoint center = town.getCenter();
        assertEquals(44500000, center.getLatitudeE6());
        assertEquals(9000000, center.getLongitudeE6());
        assertEquals(2, town.getSections().size());
        assertEquals("Other", ((Region) regions.get(1)).getName());

        Section stops = town.findSectionByName("StopList");
        assertEquals("http://localhost/stops", stops.getUrl());
        // An unknown section name gives null.
        assertNull(town.findSectionByName("CamList"));

        assertEquals("true", stops.findAttribute("Bookmarks").getValue());
        // Attribute keys match without regard to case.
        assertEquals("true", stops.findAttribute("BOOKMARKS").getValue());
        assertNull(stops.findAttribute("Radius"));
        // A section with an empty pp array has no attributes to find.
        assertNull(town.findSectionByName("ParkList").findAttribute("Bookmarks"));
    }

    @Test
    public void emptySourceGivesNullAndMissingKeysThrow() throws Exception {
        // Null and empty input both give null rather than an empty list.
        assertNull(Region.parseRegions(null));
        assertNull(Region.parseRegions(""));
        // The three edits drop, in turn, a region's n, a section's sn and an attribute's v. Each
        // must throw.
        assertThrows(JSONException.class, () -> Region.parseRegions(REGISTRY.replace("\"n\":\"Town\",", "")));
        assertThrows(JSONException.class, () -> Region.parseRegions(REGISTRY.replace("\"sn\":\"StopList\",", "")));
        assertThrows(JSONException.class, () -> Region.parseRegions(REGISTRY.replace("\"v\":\"true\"", "\"x\":1")));
    }
}
