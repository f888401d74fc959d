/*
 * Checks the GeoUtils geometry used around a map point: destination projects a point a given
 * number of kilometres along a compass bearing, and isBefore and isAfter compare two points
 * coordinate by coordinate. The results are read back in microdegrees, with a small tolerance for
 * rounding.
 */
package it.zalledor.freetomove.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.android.maps.GeoPoint;

import org.junit.Test;

public class GeoUtilsTest {

    @Test
    public void searchBoxCornersAroundAPoint() {
        // Microdegree coordinates: 44.4 N, 8.9 E.
        GeoPoint start = new GeoPoint(44400000, 8900000);
        // A bearing of 225 degrees points south-west and 45 degrees points north-east, so the two
        // results are opposite corners of a box around start.
        GeoPoint sw = GeoUtils.destination(start, 1, 225.0);
        GeoPoint ne = GeoUtils.destination(start, 1, 45.0);
        // 1 km at 45 degrees: 1/6378 rad * cos 45 = 0.00635 degrees north, 0.00889 degrees east at 44.4 N
        assertEquals(44400000 - 6352, sw.getLatitudeE6(), 10);
        // Longitude gets a wider tolerance than latitude, since a degree east is shorter than a
        // degree north at this latitude.
        assertEquals(8900000 - 8890, sw.getLongitudeE6(), 20);
        assertEquals(44400000 + 6352, ne.getLatitudeE6(), 10);
        assertEquals(8900000 + 8890, ne.getLongitudeE6(), 20);
        assertTrue(GeoUtils.isBefore(sw, start));
        assertTrue(GeoUtils.isAfter(ne, start));
        assertFalse(GeoUtils.isBefore(ne, start));
        assertFalse(GeoUtils.isAfter(sw, start));
    }

    @Test
    public void clampingTakesEitherCoordinate() {
        GeoPoint a = new GeoPoint(10, 20);
        GeoPoint b = new GeoPoint(5, 30);
        // a has the larger latitude but the smaller longitude, so both calls return true: one
        // smaller or larger coordinate is enough.
        assertTrue(GeoUtils.isBefore(a, b));
        assertTrue(GeoUtils.isAfter(a, b));
        // Equal points are neither before nor after each other.
        assertFalse(GeoUtils.isBefore(a, new GeoPoint(10, 20)));
        assertFalse(GeoUtils.isAfter(a, new GeoPoint(10, 20)));
    }
}
