/*
 * Map overlay that shows cam markers with balloons and opens CamDetails for a tapped one. addItem
 * stores each CamOverlayItem and calls populate, after which the base overlay reads items through
 * size and createItem.
 */
package it.zalledor.freetomove.cam;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.google.android.maps.MapView;
import com.google.android.maps.OverlayItem;
import com.readystatesoftware.mapviewballoons.BalloonItemizedOverlay;

import it.zalledor.freetomove.business.cam.Cam;

import java.util.ArrayList;

public class CamItemizedOverlay extends BalloonItemizedOverlay {

    //Overlay items
    private ArrayList items = new ArrayList();
    //Context
    Context context;

    public CamItemizedOverlay(Drawable defaultMarker, MapView mapView) {
      // boundCenterBottom anchors the marker's bottom center on the point.
      super(boundCenterBottom(defaultMarker), mapView);
      context = mapView.getContext();
    }

    /**
     * @param c Cam whose details are opened
     */
    private void openDetails(Cam c) {
        try{
            //Start cam details activity
            Intent intent = new Intent(context,  CamDetails.class);
            intent.putExtra("Cam", c);
            context.startActivity(intent);
        } catch (Exception e) {
            Log.e(getClass().getName(), String.valueOf(e.getMessage()));
        }
    }

    protected CamOverlayItem itemAt(int i) {
      return ((CamOverlayItem) items.get(i));
    }

    public void addItem(CamOverlayItem item) {
        items.add(item);
        // populate must run after each change so that the base overlay re-reads size and
        // createItem.
        populate();
    }

    @Override
    protected OverlayItem createItem(int i) {
      return(itemAt(i));
    }

    @Override
    protected boolean onBalloonTap(int index) {
        // The index matches the list position because createItem reads the same list.
        CamOverlayItem item = (CamOverlayItem) items.get(index);
        openDetails(item.getCam());
        return(true);
    }

    public int size() {
      return(items.size());
    }
}
