package it.zalledor.freetomove.traffic;

import android.view.View;

/**
 * Click handler that calls the list's openMap and nothing else.
 */
class TrafficListRefreshListener implements View.OnClickListener{

    final TrafficList list;
     
    TrafficListRefreshListener(TrafficList list){
        this.list = list;
    }
    
    @Override
    public void onClick(View v) {
        list.openMap();
        
    }

}
