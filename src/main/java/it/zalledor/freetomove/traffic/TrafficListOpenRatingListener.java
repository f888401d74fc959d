/*
 * Click handler that starts TrafficQualityRating from the traffic list with an explicit intent
 * carrying no extras, so no message id is passed.
 */
package it.zalledor.freetomove.traffic;

import android.content.Intent;
import android.view.View;

class TrafficListOpenRatingListener implements View.OnClickListener{
    
    final TrafficList list;
     
    TrafficListOpenRatingListener(TrafficList list){
        this.list = list;
    }
    
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(list, TrafficQualityRating.class);
        list.startActivity(intent);
        
    }

}
