/*
 * A map overlay marker that keeps the stop point it was built from. Its title is the stop's name,
 * and its snippet is empty unless one is given.
 */
package it.zalledor.freetomove.stoppoint;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.OverlayItem;

import it.zalledor.freetomove.business.stoppoint.StopPoint;

public class StopPointOverlayItem extends OverlayItem
{

	// Bus stop object
	private StopPoint stopPoint;
	
	public StopPointOverlayItem(GeoPoint point, StopPoint aBusStop) 
	{
		super(point, aBusStop.getName(),"");
		stopPoint = aBusStop;
    }
	
	public StopPointOverlayItem(GeoPoint geoPoint, StopPoint aBusStop, String snippet) 
	{
		super(geoPoint, aBusStop.getName(), snippet);
		stopPoint = aBusStop;
    }
	
	/**
	 * Returns the same stop passed to the constructor.
	 */
	public StopPoint getStopPoint()
	{
		return stopPoint;
	}
}
