package it.zalledor.freetomove.traffic;

import android.util.Log;

import it.zalledor.freetomove.business.HttpHelper;
import it.zalledor.freetomove.cocities.R;

/**
 * Background thread that sends requestJson to the selected city's TrafficFeedback service and
 * reports back through handler.
 */
class TrafficFeedbackSpeakThread extends Thread{
    
    final TrafficUserFeedback feedback;
    
    TrafficFeedbackSpeakThread(TrafficUserFeedback feedback){
        this.feedback = feedback;
    }
    
    @Override
    public void run() {
        try {
            String serviceUrl = feedback.appPreferences.getSelectedCity ().findSectionByName ("TrafficFeedback").getUrl ();
            feedback.submitted = HttpHelper.sendTraffic (serviceUrl, feedback.requestJson);
            Log.i("POST_RESPONSE", String.format ("%s", feedback.submitted));
            // speechText is set before speechTask is posted, and speechTask is posted on success and
            // failure alike.
            feedback.speechText = feedback.submitted ? feedback.getString(R.string.traffic_user_feedback__feedback_sent):feedback.getString(R.string.traffic_user_feedback__error_sending_feedback);
            feedback.handler.post(feedback.speechTask);
        } catch (Exception e) {
            e.printStackTrace ();
            // Any exception counts as a failure; submitted stays false as send() set it.
            feedback.speechText = feedback.getString(R.string.traffic_user_feedback__error_sending_feedback);
            feedback.handler.post(feedback.speechTask);
        }              
    }

}
