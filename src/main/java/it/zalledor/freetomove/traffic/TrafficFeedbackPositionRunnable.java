/*
 * Applies a received device location to the feedback activity. A location inside the selected city
 * becomes the report position and enables the position and speak buttons; a location outside it
 * disables both buttons and shows a not-available text. A still-showing progress dialog is then
 * dismissed.
 */
package it.zalledor.freetomove.traffic;

import android.location.Location;
import android.util.Log;
import android.widget.Button;

import com.google.android.maps.GeoPoint;

import it.zalledor.freetomove.cocities.R;

class TrafficFeedbackPositionRunnable implements Runnable{
    
    final TrafficUserFeedback feedback;
    private final Location location;
    
    TrafficFeedbackPositionRunnable(TrafficUserFeedback feedback, Location location){
        this.feedback = feedback;
        this.location = location;
    }

    @Override
    public void run() {
        try {
            // A null location skips both branches and leaves the buttons and text as they were,
            // but it still reaches the dialog dismissal.
            if (location != null) {
                // The city lookup takes microdegrees, so degrees are scaled by 1E6 and truncated;
                // 12.5 becomes 12500000.
                int cityId = feedback.appPreferences.getCityIdAt (new GeoPoint((int)(location.getLatitude() * 1E6), (int)(location.getLongitude() * 1E6)));
                // Only a matching city id is accepted, and the fields then keep the unscaled
                // degree values rather than the microdegrees used for the lookup.
                if (cityId == feedback.appPreferences.getSelectedCity().getId()) {
                    feedback.latitude = location.getLatitude();
                    feedback.longitude = location.getLongitude();
                    
                    feedback.addressView.setText(R.string.traffic_user_feedback__my_position);
                    ((Button)feedback.findViewById (R.id.traffic_user_feedback__set_position)).setEnabled(true);
                    feedback.speakButton.setEnabled(true);
                } else {
                    ((Button)feedback.findViewById (R.id.traffic_user_feedback__set_position)).setEnabled(false);
                    feedback.speakButton.setEnabled(false);
                    feedback.addressView.setText(R.string.journey_planner_location__position_not_available);
                }
            }
            // The dialog may never have been created or may already be closed, hence both checks.
            if (feedback.progressDialog != null && feedback.progressDialog.isShowing()) {
                feedback.progressDialog.dismiss();
            }           
        } catch (Exception e) {
            // Exceptions are only logged, and only when they carry a message; one thrown earlier
            // in the block also skips the dialog dismissal.
            if (e.getMessage() != null) {
                Log.e(getClass().getName(),e.getMessage());
            }
        }

    }

}
