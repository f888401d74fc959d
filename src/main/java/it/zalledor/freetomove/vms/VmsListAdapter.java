/*
 * Array adapter that shows each Vms as a vms_item row, with its name as the title and its type as
 * the description. It keeps the same list it hands to the base adapter and reads rows from it by
 * position in getView.
 */
package it.zalledor.freetomove.vms;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import it.zalledor.freetomove.business.vms.Vms;
import it.zalledor.freetomove.cocities.R;

import java.util.ArrayList;

class VmsListAdapter extends ArrayAdapter {
	final VmsList list;

	public VmsListAdapter(final VmsList list, final Context context, final int textViewResourceId,	final ArrayList objects) {
		super(context, textViewResourceId, objects);
		this.list = list;
		this.items = objects;
	}

	private ArrayList items;
	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		View v = convertView;
		// Rows are reused: a vms_item view is inflated only when the ListView passes no recycled
		// view.
		if(v == null) {
			// The inflater comes from the owning VmsList activity, not from the context given to
			// the base adapter.
			final LayoutInflater vi = (LayoutInflater)list.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.vms_item, null);
		}		
		
		// position indexes the list given to the constructor, so that list must not shrink while
		// the adapter is shown.
		final Vms p = (Vms)items.get(position);
		if (p != null) {
			final TextView titleLabel = (TextView) v.findViewById(R.id.vms_item__title_lbl);
			final TextView descriptionLabel = (TextView) v.findViewById(R.id.vms_item__description_lbl);

			titleLabel.setText(p.getName());
			descriptionLabel.setText(p.getType());
		}
		return v;
	}
}
