/*
 * Forwards every location reported by the base location callback straight to the feedback
 * activity's onLocationReceived, with no filtering of its own.
 */
package it.zalledor.freetomove.traffic;

import android.location.Location;

import it.zalledor.freetomove.business.LocationCallback;

class TrafficFeedbackLocationListener extends LocationCallback{
    
    final TrafficUserFeedback feedback;
    
    TrafficFeedbackLocationListener(TrafficUserFeedback feedback){
        this.feedback = feedback;
    }

    @Override
    public void onLocationFound(Location location) {
        feedback.onLocationReceived (location);

    }

}
