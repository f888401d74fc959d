/*
 * Address autocomplete adapter for the traffic feedback screen. It takes its preferences from the
 * feedback activity and moves every loading-state change onto that activity's UI thread, where a
 * progress runnable shows or hides the spinner.
 */
package it.zalledor.freetomove.traffic;

import android.content.Context;

import it.zalledor.freetomove.AddressAutoCompleteAdapter;

class TrafficFeedbackAddressAdapter extends AddressAutoCompleteAdapter{
    
    final TrafficUserFeedback feedback;
    
    public TrafficFeedbackAddressAdapter(TrafficUserFeedback feedback,Context context, int textViewResourceId) {
        super(context, textViewResourceId,feedback.appPreferences);
        this.feedback = feedback;
    }
    
    @Override               
    public void setLoading(boolean isLoading) {
        feedback.runOnUiThread(new TrafficFeedbackProgressRunnable(this,isLoading));
    }   

}
