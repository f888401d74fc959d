/*
 * Builds a request signature. It hashes, with SHA-1, the current UTC time rounded to a 15-minute
 * slot followed by a phone number, and returns lowercase hex. Two parties get the same value only
 * while their clocks round to the same slot.
 */
package it.zalledor.freetomove.business;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The signer of the http request.
 */
public class RequestSigner {
    
    private static long currentTimeSlot() {
        Calendar start = GregorianCalendar.getInstance(TimeZone.getTimeZone("UTC"));
        start.set(1970, 0, 1, 0, 0, 0);
        start.set(Calendar.MILLISECOND, 0);

        long start_time = start.getTimeInMillis();

        Calendar now = GregorianCalendar.getInstance(TimeZone.getTimeZone("UTC"));
        long now_time = now.getTimeInMillis();

        // difference_sec in seconds
        long difference_sec = (now_time - start_time) / 1000;
        // 15 minutes = 15 * 60 seconds = 900 seconds
        double time_block = (double) difference_sec / (15 * 60);
        // nearest integer
        BigDecimal temp = new BigDecimal(time_block);
        // Rounds half up to the nearest 900-second block, so the slot switches 450 s into a block:
        // 1000 s gives 1.11, block 1, result 900; 1400 s gives 1.56, block 2, result 1800.
        temp = temp.setScale(0, BigDecimal.ROUND_HALF_UP);
        time_block = temp.doubleValue();
        
        // scale the time point of the block
        return (long) time_block * 15 * 60;
    }
    
    public static String sign(String phoneNumber) throws UnsupportedEncodingException, NoSuchAlgorithmException {
        // The slot, written in decimal seconds, is placed before the phone number ahead of
        // hashing.
        String input = String.valueOf(currentTimeSlot()) + phoneNumber;
        return sha1Hex(input);
    }
    
    private static String toHex(byte[] bytes) {
        StringBuffer buffer = new StringBuffer(bytes.length * 2);
        for (int i = 0; i < bytes.length; i++) {
            // Masking makes the byte unsigned, and values below 16 get a leading zero, so 0x0a
            // becomes "0a" and the digest always gives 40 characters.
            int v = bytes[i] & 0xff;
            if (v < 16) {
                buffer.append('0');
            }
            buffer.append(Integer.toHexString(v));
        }
        return buffer.toString().toLowerCase(Locale.US);
    }
    
    public static String sha1Hex(String s) throws UnsupportedEncodingException, NoSuchAlgorithmException {
        MessageDigest md = MessageDigest.getInstance("SHA-1");

        md.reset();
        byte[] buffer = s.getBytes("UTF-8");
        md.update(buffer);
        byte[] digest = md.digest();
        
        return toHex(digest);
    }
}
