/*
 * Renders each cam as a cam_item row showing only the cam's name.
 */
package it.zalledor.freetomove.cam;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import it.zalledor.freetomove.business.cam.Cam;
import it.zalledor.freetomove.cocities.R;

import java.util.ArrayList;

class CamListAdapter extends ArrayAdapter {
	
	final CamList list;
	
	private ArrayList cams;
	
	public CamListAdapter(final CamList list, final Context context, final int textViewResourceId, final ArrayList cams) {
		super(context, textViewResourceId, cams);
		this.list = list;
		this.cams = cams;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		View v = convertView;
		// A row is inflated only when the list has no recycled view to reuse; a recycled row just
		// gets its title replaced.
		if (v == null) {
			LayoutInflater vi = (LayoutInflater)list.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.cam_item, null);
		}
		Cam cam = (Cam)cams.get(position);
		// A null entry skips the title update, so the row keeps whatever text it already had.
		if (cam != null) 
		{
			TextView title = (TextView)v.findViewById(R.id.cam_item__title_lbl);
			
			title.setText(cam.getName());
		}
		return v;
	}
}
