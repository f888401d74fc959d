/*
 * Task posted by the address adapter's setLoading through runOnUiThread; it shows or hides the
 * feedback screen's place-search progress bar.
 */
package it.zalledor.freetomove.traffic;

import android.view.View;
import android.widget.ProgressBar;

import it.zalledor.freetomove.cocities.R;

class TrafficFeedbackProgressRunnable implements Runnable{
    
    final TrafficFeedbackAddressAdapter adapter;
    private final boolean visible;
    
    TrafficFeedbackProgressRunnable(TrafficFeedbackAddressAdapter adapter, boolean visible){
        this.adapter = adapter;
        this.visible = visible;
    }

    @Override
    public void run() {
        try {
            ProgressBar progress = (ProgressBar)adapter.feedback.findViewById (R.id.find_place__progress);
            // VISIBLE while loading and GONE otherwise, so the hidden bar takes no layout space.
            progress.setVisibility(visible ? View.VISIBLE:View.GONE);
        } catch (Exception e) {
            // A missing view returns null and throws on setVisibility; the exception is printed
            // and the bar keeps its state.
            e.printStackTrace ();
        }

    }

}
