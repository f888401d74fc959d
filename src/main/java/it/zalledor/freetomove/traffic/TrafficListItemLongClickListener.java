/*
 * Long-pressing a traffic list row opens the quality options for that row's message, passing its
 * id and coordinates.
 */
package it.zalledor.freetomove.traffic;

import android.view.View;
import android.widget.AdapterView;

import it.zalledor.freetomove.business.TrafficMessage;

class TrafficListItemLongClickListener implements AdapterView.OnItemLongClickListener{
    
    final TrafficList list;
    
    TrafficListItemLongClickListener(TrafficList list){
        this.list = list;
    }

    @Override
    public boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
        // The position indexes list.items directly, so that list must match the adapter's row
        // order.
        TrafficMessage selected = (TrafficMessage)list.items.get(position);
        list.showQualityOptions (selected.getId(),selected.getLatitude(),selected.getLongitude());
        // Returning true consumes the long press, so no ordinary item click follows it.
        return true;
    }

}
