/*
 * Reports the send result by stopping and dropping the activity's worker thread, then showing a
 * short toast that says whether the feedback was sent, based on the submitted flag.
 */
package it.zalledor.freetomove.traffic;

import android.widget.Toast;

import it.zalledor.freetomove.cocities.R;

class TrafficFeedbackResultRunnable implements Runnable{
    
    final TrafficUserFeedback feedback;
    
    TrafficFeedbackResultRunnable(TrafficUserFeedback feedback){
        this.feedback = feedback;
    }

    @Override
    public void run() {
        // The null check lets a run with no worker, or a second run, skip the interrupt.
        if (feedback.worker != null) {
            feedback.worker.interrupt();
            feedback.worker = null;
        }

        String resultFeedback = feedback.submitted ? feedback.getString(R.string.traffic_user_feedback__feedback_sent): feedback.getString(R.string.traffic_user_feedback__error_sending_feedback);
        Toast.makeText(feedback, resultFeedback, Toast.LENGTH_SHORT).show();                     

    }

}
