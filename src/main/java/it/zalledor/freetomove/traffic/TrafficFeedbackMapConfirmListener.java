/*
 * Confirms a position on the feedback map by turning the map's stored latitude and longitude into
 * a GeoPoint and asking the map to show it.
 */
package it.zalledor.freetomove.traffic;

import android.view.View;

import com.google.android.maps.GeoPoint;

class TrafficFeedbackMapConfirmListener implements View.OnClickListener{
    
    final TrafficUserFeedbackMap map;

    TrafficFeedbackMapConfirmListener(TrafficUserFeedbackMap map){
        this.map = map;
    }

    @Override
    public void onClick(View v) {
        try {
            // The values are cast to int without scaling, so they are used as microdegrees;
            // 45464211.7 becomes 45464211.
            map.selectedPoint = new GeoPoint ((int)map.latitude, (int)map.longitude);
            map.showPosition ();
        } catch (Exception e) {
            // On failure, the UNDO item is shown and the progress bar is hidden.
            map.headerBar.setButtonVisibility("UNDO", View.VISIBLE);
            map.headerBar.setProgressBarVisibility(View.GONE);
            e.printStackTrace ();
        }

    }

}
