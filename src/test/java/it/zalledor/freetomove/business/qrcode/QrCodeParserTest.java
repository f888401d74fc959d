/*
 * Checks that the parser splits a pipe-separated text of five fields into a type and a stop point.
 * It also checks that the parser refuses a text with the wrong field count, an empty id or name, a
 * missing or non-numeric coordinate, or a type other than ScheduleList. Each case builds a new
 * parser and calls parse() before reading getType() and getPoi().
 */
package it.zalledor.freetomove.business.qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import it.zalledor.freetomove.business.stoppoint.StopPoint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QrCodeParserTest {

    @Test
    public void acceptsAScheduleListStop() {
        // The fields in order are type, id, name, latitude and longitude. The zero deltas below
        // require each coordinate to parse to exactly the double that was written.
        QrCodeParser parser = new QrCodeParser("ScheduleList|S12|Via Roma|44.41|8.93");
        assertTrue(parser.parse());
        assertEquals("ScheduleList", parser.getType());
        StopPoint stop = (StopPoint) parser.getPoi();
        assertEquals("S12", stop.getId());
        assertEquals("Via Roma", stop.getName());
        assertEquals(44.41, stop.getLatitude(), 0);
        assertEquals(8.93, stop.getLongitude(), 0);
    }

    @Test
    public void rejectsMalformedTexts() {
        // Each text breaks one rule: empty, four fields, six fields, empty id, empty name, a word
        // as latitude, empty longitude, and an unknown type with otherwise valid fields.
        String[] rejected = {
            "",
            "ScheduleList|S12|Via Roma|44.41",
            "ScheduleList|S12|Via Roma|44.41|8.93|x",
            "ScheduleList||Via Roma|44.41|8.93",
            "ScheduleList|S12||44.41|8.93",
            "ScheduleList|S12|Via Roma|north|8.93",
            "ScheduleList|S12|Via Roma|44.41|",
            "Park|S12|Via Roma|44.41|8.93",
        };
        for (String text : rejected) {
            QrCodeParser parser = new QrCodeParser(text);
            // The text is the assertion message, so a failure names the case. A refused text must
            // also leave no point of interest behind.
            assertFalse(text, parser.parse());
            assertNull(text, parser.getPoi());
        }
        // This Park text is also in the refused list, yet its type is still read back. Callers
        // must therefore rely on parse()'s result, not on getType().
        QrCodeParser other = new QrCodeParser("Park|S12|Via Roma|44.41|8.93");
        other.parse();
        assertEquals("Park", other.getType());
    }
}
