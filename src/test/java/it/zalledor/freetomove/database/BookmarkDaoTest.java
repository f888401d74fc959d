/*
 * Exercises the three bookmark data access objects on the database of the Robolectric application:
 * points of interest keyed by id and type, cameras keyed by id, and trips keyed by id. Each test
 * opens a DAO, inserts rows including a duplicate key, queries an area box, renames, reads a row
 * by id, deletes twice and closes. The expectations fix the contract: insert returns -1 for a
 * duplicate key, and update and delete return false when no row matches.
 */
package it.zalledor.freetomove.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;

import it.zalledor.freetomove.business.journeyplanning.JourneyLocation;
import it.zalledor.freetomove.database.cam.CamBookmarkDao;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Insert, area and id queries, rename and delete of the three bookmark tables. */
@RunWith(RobolectricTestRunner.class)
public class BookmarkDaoTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** Reads the named column of every row, and closes the cursor. */
    private static List<String> column(Cursor cursor, String name) {
        // Values keep the cursor's order, so comparing them with a list also checks how the query
        // sorts.
        List<String> values = new ArrayList<String>();
        while (cursor.moveToNext()) {
            values.add(cursor.getString(cursor.getColumnIndexOrThrow(name)));
        }
        cursor.close();
        return values;
    }

    @Test
    public void poiBookmarks() {
        POIBookmarkDao dao = new POIBookmarkDao(context).open();
        assertNotEquals(-1, dao.insertPoi("S1", "Via Roma", 1, 44.41, 8.93));
        // The same id and type a second time makes insert return -1.
        assertEquals(-1, dao.insertPoi("S1", "Again", 1, 44.41, 8.93));
        assertNotEquals(-1, dao.insertPoi("S2", "Piazza", 1, 44.405, 8.925));
        // P1 has S1's coordinates but type 2, so the area query must filter by type as well as by
        // position.
        assertNotEquals(-1, dao.insertPoi("P1", "Park", 2, 44.41, 8.93));
        // S3 lies at latitude 45.5, outside the 44.4 to 44.5 band queried below.
        assertNotEquals(-1, dao.insertPoi("S3", "Far", 1, 45.5, 8.93));

        // The expected order is not the insert order: Via Roma went in before Piazza. With type 1,
        // S1 and S2 are kept, and P1 and S3 are dropped.
        assertEquals(Arrays.asList("Piazza", "Via Roma"), column(dao.queryInArea(1, 44.4, 8.9, 44.5, 9.0), "DisplayName"));
        assertEquals(Arrays.asList("P1"), column(dao.queryInArea(2, 44.4, 8.9, 44.5, 9.0), "_id"));

        // S1 with type 2 matches no row, so rename and delete both return false.
        assertFalse(dao.updateName("S1", 2, "Wrong type"));
        assertTrue(dao.updateName("S1", 1, "Home stop"));
        Cursor byId = dao.queryById("S1", 1);
        assertTrue(byId.moveToFirst());
        assertEquals("Home stop", byId.getString(byId.getColumnIndexOrThrow("DisplayName")));
        assertEquals(44.41, byId.getDouble(byId.getColumnIndexOrThrow("Latitude")), 0);
        byId.close();

        assertFalse(dao.delete("S1", 2));
        assertTrue(dao.delete("S1", 1));
        // A second delete finds no row.
        assertFalse(dao.delete("S1", 1));
        // column() closes the cursor, so this query needs no separate close.
        assertEquals(0, column(dao.queryById("S1", 1), "_id").size());
        dao.close();
    }

    @Test
    public void camBookmarks() {
        CamBookmarkDao dao = new CamBookmarkDao(context).open();
        assertNotEquals(-1, dao.insertCam("C1", "Harbour", 44.41, 8.93, "http://localhost/cam/1.jpg"));
        assertEquals(-1, dao.insertCam("C1", "Again", 44.41, 8.93, "http://localhost/cam/1.jpg"));
        // C2's longitude of 10.5 is east of the box's 9.0 edge, so only C1 is in the area.
        assertNotEquals(-1, dao.insertCam("C2", "Far", 44.41, 10.5, "http://localhost/cam/2.jpg"));

        assertEquals(Arrays.asList("C1"), column(dao.queryInArea(44.4, 8.9, 44.5, 9.0), "_id"));

        assertTrue(dao.updateName("C1", "Port"));
        // For cameras the id alone is the key, and an unknown id renames nothing.
        assertFalse(dao.updateName("C9", "None"));
        Cursor byId = dao.queryById("C1");
        assertTrue(byId.moveToFirst());
        assertEquals("Port", byId.getString(byId.getColumnIndexOrThrow("DisplayName")));
        assertEquals("http://localhost/cam/1.jpg", byId.getString(byId.getColumnIndexOrThrow("Url")));
        byId.close();

        assertTrue(dao.delete("C1"));
        assertFalse(dao.delete("C1"));
        assertEquals(0, column(dao.queryById("C1"), "_id").size());
        dao.close();
    }

    @Test
    public void tripBookmarks() {
        TripBookmarkDao dao = new TripBookmarkDao(context).open();
        JourneyLocation home = new JourneyLocation(44.41, 8.93, "Home");
        JourneyLocation work = new JourneyLocation(44.45, 8.95, "Work");
        // Away sits at latitude 45.5, outside the box used below.
        JourneyLocation away = new JourneyLocation(45.5, 8.95, "Away");
        assertNotEquals(-1, dao.insertTrip("T1", "Commute", home, work, 3));
        assertEquals(-1, dao.insertTrip("T1", "Again", home, work, 3));
        assertNotEquals(-1, dao.insertTrip("T2", "Trip out", home, away, 1));

        // T2 starts at Home, inside the box, but ends at Away, and it is not returned. A trip with
        // only its start inside the area is left out.
        assertEquals(Arrays.asList("T1"), column(dao.queryInArea(44.4, 8.9, 44.5, 9.0), "_id"));

        assertTrue(dao.updateName("T1", "To work"));
        assertFalse(dao.updateName("T9", "None"));
        Cursor byId = dao.queryById("T1");
        assertTrue(byId.moveToFirst());
        assertEquals("To work", byId.getString(byId.getColumnIndexOrThrow("DisplayName")));
        // Each end is kept in its own From or To columns, and the mode value is kept as
        // ModalityType.
        assertEquals("Home", byId.getString(byId.getColumnIndexOrThrow("FromLocation")));
        assertEquals(44.45, byId.getDouble(byId.getColumnIndexOrThrow("ToLatitude")), 0);
        assertEquals("Work", byId.getString(byId.getColumnIndexOrThrow("ToLocation")));
        assertEquals(3, byId.getInt(byId.getColumnIndexOrThrow("ModalityType")));
        byId.close();

        assertTrue(dao.delete("T1"));
        assertFalse(dao.delete("T1"));
        assertEquals(0, column(dao.queryById("T1"), "_id").size());
        dao.close();
    }
}
