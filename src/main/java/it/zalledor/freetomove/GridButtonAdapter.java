/*
 * Turns each MenuButton in items into a grid button showing its title, top icon and enabled state,
 * with its click listener attached.
 */
package it.zalledor.freetomove;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import it.zalledor.freetomove.business.MenuButton;
import it.zalledor.freetomove.cocities.R;

import java.util.ArrayList;

/**
 * Grid of buttons built from MenuButton entries; subclasses must assign items before the adapter is
 * used, since getCount reads it directly.
 */
public abstract class GridButtonAdapter extends BaseAdapter {
	protected Context context;
	protected ArrayList items = null;
	
	public GridButtonAdapter(Context context) {
		this.context = context;
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	/**
	 * This always returns null, and getItemId always returns 0, so callers cannot look items up
	 * through the adapter.
	 */
	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		// A recycled view still holds the previous row's listener, text and state, so every
		// property below is set again on both paths.
		if (convertView == null) {
			LayoutInflater inflater = 
				(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// With a null root, the layout's own root layout parameters are not applied.
			view = inflater.inflate(R.layout.grid_view_button, null);
		} else {
			view = convertView;
		}
		Button button = (Button) view.findViewById(R.id.grid_view_button__button);
		MenuButton item = (MenuButton) items.get(position);
		button.setOnClickListener(item.getClickListener());
		button.setCompoundDrawablesWithIntrinsicBounds(0, item.getIconRes(), 0, 0);
		button.setText(item.getTitle());
		// The tag carries the item's subtitle, not its title.
		button.setTag(item.getSubtitle());
		button.setEnabled(item.isEnabled());
		button.setBackgroundResource(android.R.drawable.list_selector_background);
		return view;
	}
}
