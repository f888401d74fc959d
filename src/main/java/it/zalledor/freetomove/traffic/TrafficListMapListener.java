/*
 * Click handler that calls the traffic list activity's openMap and holds no state beyond that
 * activity.
 */
package it.zalledor.freetomove.traffic;

import android.view.View;

class TrafficListMapListener implements View.OnClickListener{

    final TrafficList list;
     
    TrafficListMapListener(TrafficList list){
        this.list = list;
    }
    
    @Override
    public void onClick(View v) {
        list.openMap();
        
    }

}
