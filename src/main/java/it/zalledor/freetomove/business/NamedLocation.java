/*
 * Holds a named coordinate pair in degrees and exposes it in microdegrees, truncated toward zero;
 * for example, latitude 12.3456789 gives 12345678.
 */
package it.zalledor.freetomove.business;

public class NamedLocation {

	double latitude;
	double longitude;
	
	String name;
	
	public NamedLocation(double latitude, double longitude, String name) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.name = name;
	}
	
	public int getLatitudeE6() {
		return (int) (latitude * 1e6);
	}
	
	public int getLongitudeE6() {
		return (int) (longitude * 1e6);
	}
	
	public String getName(){
		return name;
	}

}
