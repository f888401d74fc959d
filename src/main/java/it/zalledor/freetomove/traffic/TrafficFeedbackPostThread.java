/*
 * Background thread that sends the feedback activity's prepared JSON to the URL of the selected
 * city's TrafficFeedback section. It stores the outcome in the shared submitted flag and hands the
 * result to the UI through the activity's handler.
 */
package it.zalledor.freetomove.traffic;

import android.util.Log;

import it.zalledor.freetomove.business.HttpHelper;

class TrafficFeedbackPostThread extends Thread{
    
    final TrafficUserFeedback feedback;
    
    TrafficFeedbackPostThread(TrafficUserFeedback feedback){
        this.feedback = feedback;
    }

    @Override
    public void run() {
        try {
            String serviceUrl = feedback.appPreferences.getSelectedCity ().findSectionByName ("TrafficFeedback").getUrl ();
            // submitted is written here, off the UI thread, and read by the toast task only after
            // the handler post that follows.
            feedback.submitted = HttpHelper.sendTraffic (serviceUrl, feedback.requestJson);
            Log.i("POST_RESPONSE", String.format ("%s", feedback.submitted));
            // toastTask is posted on both paths; after an exception, submitted stays false as send() set it.
            feedback.handler.post(feedback.toastTask);
        } catch (Exception e) {
            e.printStackTrace ();
            feedback.handler.post(feedback.toastTask);
        }              
    }

}
