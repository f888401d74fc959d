/*
 * Traffic search task whose result replaces the list activity's items and binds them to a new
 * message adapter built on the traffic_item layout.
 */
package it.zalledor.freetomove.traffic;

import android.content.Context;

import it.zalledor.freetomove.AppPreferences;
import it.zalledor.freetomove.business.traffic.TrafficSearchTask;
import it.zalledor.freetomove.cocities.R;

import java.util.ArrayList;

class TrafficListLoadTask extends TrafficSearchTask{

    final TrafficList list;
    
    TrafficListLoadTask(TrafficList list, Context context, AppPreferences appPreferences){
        super(context,appPreferences);
        this.list = list;
    }
    
    @Override
    protected void onMessagesLoaded(ArrayList messages) {
        list.items = messages;
        // The adapter gets the same list object as items, so the rows and the long-click lookup by
        // position stay in step.
        list.adapter = new TrafficMessageAdapter(list, list, R.layout.traffic_item, list.items);
        list.setListAdapter(list.adapter); 
    }
    
}
