/*
 * Handles a choice in the quality options dialog for one traffic message. It opens the quality
 * rating for the stored request id only when the chosen option's text equals the
 * use-this-quality-feedback string.
 */
package it.zalledor.freetomove.traffic;

import android.content.DialogInterface;
import android.util.Log;

import it.zalledor.freetomove.cocities.R;

class TrafficQualityDialogListener implements DialogInterface.OnClickListener {

    private final String requestId;
    final TrafficList list;
    
    TrafficQualityDialogListener(TrafficList list, String requestId){
        this.list = list;
        this.requestId = requestId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {            
            // Options are matched by text, not by position, so the entry in qualityOptions must
            // equal the string resource exactly.
            if (list.qualityOptions[which].equals(list.getResources().getString(R.string.traffic_list__use_this_quality_feedback))) {
                list.openQualityRating (requestId);          
            }
        } catch (Exception e) {
            // Failures, such as an index outside qualityOptions, are only logged, and only when
            // they carry a message.
            if (e.getMessage() != null) {
                Log.e(getClass().getName(), e.getMessage());
            }            
        }
    }

}
