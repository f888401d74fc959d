/*
 * Draws a straight, semi-transparent line between two fixed map points. The points are projected
 * to screen pixels on each draw, so the line follows panning and zooming.
 */
package it.zalledor.freetomove.overlay;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;
import com.google.android.maps.Projection;

public class RouteOverlay extends Overlay{

	private GeoPoint start;
	private GeoPoint end;
	
	private int color;

	public RouteOverlay(GeoPoint start, GeoPoint end, int color) {
		this.start = start;
		this.end = end;
		this.color = color;
	}

	@Override
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
		Projection projection = mapView.getProjection();

        Paint paint = new Paint();
        Point startScreenPoint = new Point();
        
        projection.toPixels(start, startScreenPoint);
        paint.setColor(color);
        
        Point endScreenPoint = new Point();
        projection.toPixels(end, endScreenPoint);
        paint.setStrokeWidth(7);
        // Alpha is set after the color because setColor also replaces the alpha. A value of 64 out
        // of 255 leaves the line about one quarter opaque.
        paint.setAlpha(64);                
        // Drawing only in the non-shadow pass keeps the line from being painted twice per frame.
        if (!shadow)
        	canvas.drawLine(startScreenPoint.x, startScreenPoint.y, endScreenPoint.x, endScreenPoint.y, paint);
                     
        super.draw(canvas, mapView, shadow);
		
	}
}
