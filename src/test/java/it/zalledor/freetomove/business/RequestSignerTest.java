/*
 * Checks that RequestSigner.sha1Hex gives lowercase hex SHA-1, and that sign hashes the current
 * time, rounded to the nearest quarter hour in seconds, followed by the password.
 */
package it.zalledor.freetomove.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class RequestSignerTest {

    private static String expected(long millis, String password) throws Exception {
        // Integer division gives whole seconds, which are rounded to the nearest 900-second slot.
        // For example, 1400 s / 900 = 1.56 rounds to 2, which gives slot 1800.
        long slot = Math.round(millis / 1000 / 900.0) * 900;
        return RequestSigner.sha1Hex(slot + password);
    }

    @Test
    public void sha1HexAndSignatureOfTheNearestQuarterHour() throws Exception {
        // This is the standard SHA-1 digest of "abc".
        assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d", RequestSigner.sha1Hex("abc"));

        long before = System.currentTimeMillis();
        String signature = RequestSigner.sign("secret");
        long after = System.currentTimeMillis();
        // The clock can cross a slot boundary during sign, so the slot from either end of the call
        // is accepted.
        assertTrue(signature, signature.equals(expected(before, "secret")) || signature.equals(expected(after, "secret")));
    }
}
