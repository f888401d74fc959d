/*
 * Map-point helpers working in microdegrees: projecting a point along a bearing on a sphere, and
 * comparing two points coordinate by coordinate.
 */
package it.zalledor.freetomove.business;

import com.google.android.maps.GeoPoint;

public class GeoUtils {

    /**
     * Great-circle destination: the km distance becomes an angle on a 6378 km sphere, then the
     * spherical formulas give the new latitude and longitude. For example, from (0,0), 100 km at
     * bearing 90 gives about 0.01568 rad; latitude stays about 0 and longitude becomes about 0.898
     * degrees, stored as roughly 898,000. The int cast truncates toward zero.
     */
    public static GeoPoint destination(GeoPoint startPoint, double kmDistance, double bearing){
    	
    	double distance = kmDistance/6378; //earth's radius in km
    	
    	double startLatRad = toRadians(startPoint.getLatitudeE6()/1e6);
    	double startLngRad = toRadians(startPoint.getLongitudeE6()/1e6);
    	
    	double bearingRad = toRadians(bearing);
    	
    	double newLatRad = Math.asin(
    		Math.sin(startLatRad)*Math.cos(distance) +
    		       Math.cos(startLatRad)*Math.sin(distance)*Math.cos(bearingRad)
    		);
    	
    	double newLngRad = startLngRad + Math.atan2(
    			Math.sin(bearingRad)*Math.sin(distance)*Math.cos(startLatRad),
    			Math.cos(distance)-Math.sin(startLatRad)*Math.sin(newLatRad)
    			);
    	
    	return new GeoPoint((int)(toDegrees(newLatRad)*1e6), (int) (toDegrees(newLngRad)*1e6));
    }

    private static double toRadians(double degreeAngle){
    	return Math.PI * degreeAngle / 180;
    }

    private static double toDegrees(double radianAngle){
    	return 180 * radianAngle / Math.PI ;
    }
    
    /**
     * True when either coordinate is smaller. For (1,5) against (2,3), isBefore and isAfter both
     * return true.
     */
    public static boolean isBefore(GeoPoint first, GeoPoint second){
    	
    	boolean latCond = first.getLatitudeE6() < second.getLatitudeE6();
    	boolean lngCond = first.getLongitudeE6() < second.getLongitudeE6();
    	
    	return latCond || lngCond;
    }
    
    public static boolean isAfter(GeoPoint first, GeoPoint second){
    	
    	boolean latCond = first.getLatitudeE6() > second.getLatitudeE6();
    	boolean lngCond = first.getLongitudeE6() > second.getLongitudeE6();
    	
    	return latCond || lngCond;
    }
}
