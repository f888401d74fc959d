/*
 * Click handler that reloads the traffic list's data.
 */
package it.zalledor.freetomove.traffic;

import android.view.View;

class TrafficListRefreshListener implements View.OnClickListener{
    
    final TrafficList list;
    
    TrafficListRefreshListener(TrafficList list){
        this.list = list;
    }

    @Override
    public void onClick(View v) {
        try {
            list.loadData ();               
        } catch (Exception e) {
            // If loadData throws, the refresh button comes back and the progress bar is hidden, so
            // the user can retry.
            list.headerBar.setButtonVisibility("REFRESH_TAG", View.VISIBLE);
            list.headerBar.setProgressBarVisibility(View.GONE);
            e.printStackTrace ();
        }     
    }

}
