/*
 * List adapter that renders each traffic message as a traffic_item row with a type icon, a type
 * label and the message description. It keeps its own reference to the item list it was given, and
 * getView reads rows from that reference.
 */
package it.zalledor.freetomove.traffic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import it.zalledor.freetomove.business.TrafficMessage;
import it.zalledor.freetomove.business.traffic.TrafficTypeResources;
import it.zalledor.freetomove.cocities.R;

import java.util.ArrayList;

class TrafficMessageAdapter extends ArrayAdapter{
	
	/**
	 * The same list handed to the superclass; getView indexes it directly rather than going
	 * through getItem.
	 */
	private ArrayList items;
	final TrafficList list;

    public TrafficMessageAdapter(TrafficList list, Context context, int textViewResourceId, ArrayList items) {
            super(context, textViewResourceId, items);
            this.list = list;
            this.items = items;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView;
            // A recycled row is reused, and a new one is inflated only when none is offered;
            // inflating with a null parent means the XML root's layout parameters are not applied.
            if (v == null) {
                LayoutInflater vi = (LayoutInflater)list.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                v = vi.inflate(R.layout.traffic_item, null);
            }
            TrafficMessage message = (TrafficMessage) items.get(position);
            // A null message leaves a recycled row showing whatever content it held before.
            if (message != null) {
                ImageView img = (ImageView) v.findViewById(R.id.traffic_item__traffic_img);
                TextView lblTitle = (TextView) v.findViewById(R.id.traffic_item__title_lbl);
                TextView lblMessage = (TextView) v.findViewById(R.id.traffic_item__description_lbl);

                // Both the icon and the title come from the message type, which
                // TrafficTypeResources maps to a drawable and a string resource id.
                img.setImageDrawable(list.getResources().getDrawable(TrafficTypeResources.typeToIconRes(message.getType())));
                lblTitle.setText(list.getString(TrafficTypeResources.typeToLabelRes(message.getType())));
                
                lblMessage.setText(message.getDescription());
            }
            return v;
    }
    
}
