/*
 * Splits scanned QR text on "|" and, when the record is a five-field ScheduleList entry, builds a
 * StopPoint from its name, description and numeric coordinates. The constructor only splits the
 * text; parse() does the checks and must run before getType() or getPoi() return anything but
 * null.
 */
package it.zalledor.freetomove.business.qrcode;

import android.util.Log;

import it.zalledor.freetomove.business.BaseGeoPOI;
import it.zalledor.freetomove.business.stoppoint.StopPoint;

public class QrCodeParser {
	
	/**
	 * Stays null when the scanned text is null or empty, which makes parse() return false.
	 */
	private String[] parts = null;
	private String type;
	private BaseGeoPOI poi = null;
	private String payload;
	
	public QrCodeParser(final String scannedText) {
		Log.i("QR_CODE", scannedText);
		if(scannedText != null && !scannedText.equals("")) {
			this.payload = scannedText;
			
			// split takes a regex, so the pipe is escaped; it also drops trailing empty fields, so
			// "ScheduleList|a|b|1|" gives four parts and fails the length check.
			this.parts = this.payload.split("\\|");
		}
	}
	
	public String getType() {
		return this.type;
	}
	
	public BaseGeoPOI getPoi() {
		return this.poi;
	}
	
	// Expected format: ScheduleList|name|description|latitude|longitude
	public boolean parse() {
		if(this.parts != null && this.parts.length > 0) {
			
			// Set before any other check, so getType() reports the first field even when the
			// record is rejected.
			this.type = this.parts[0];
			
			if(this.type != null && !this.type.equals("")) {
				if(this.type.equals("ScheduleList")) {
					
					if(this.parts.length == 5) {
						
						try {
							String name = this.parts[1];
							if(name == null || name.equals("")) {
								return false;
							}
							
							String descr = this.parts[2];
							if(descr == null || descr.equals("")) {
								return false;
							}
							
							String lat = this.parts[3];
							String lon = this.parts[4];
							
							// A non-numeric coordinate throws NumberFormatException, which the
							// catch below turns into false; "45.07" parses to 45.07.
							double latitude = Double.parseDouble(lat);
							double longitude = Double.parseDouble(lon);
							
							this.poi = new StopPoint(name, latitude, longitude, descr);
							
							return true;
						}
						catch(Exception ex) {
							ex.printStackTrace();
							return false;
						}
					}
				}
			}
		}
		
		return false;
	}
}
