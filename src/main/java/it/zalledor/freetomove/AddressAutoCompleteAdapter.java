/*
 * Backs an autocomplete text field with geocoded addresses. The list in addresses is what
 * getCount, getItem and getView read, and the AddressFilter made by getFilter replaces it after
 * each lookup. Subclasses supply setLoading, which the filter calls to switch a loading indicator
 * on and off. Each row shows the address as formatted by AddressUtils.
 */
package it.zalledor.freetomove;

import android.content.Context;
import android.location.Address;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import it.zalledor.freetomove.business.AddressUtils;
import it.zalledor.freetomove.cocities.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public abstract class AddressAutoCompleteAdapter extends ArrayAdapter
		implements Filterable {
	/**
	 * Read by the view methods and swapped by AddressFilter.publishResults. It starts empty, so
	 * getCount is 0 until a lookup finishes.
	 */
	protected List addresses;
	Context context;
	AppPreferences appPreferences;

	public AddressAutoCompleteAdapter(Context context,
			int textViewResourceId, AppPreferences appPreferences) {
		super(context, textViewResourceId);
		this.context = context;
		this.appPreferences = appPreferences;
		this.addresses = new ArrayList();
	}

	public abstract void setLoading(boolean isLoading);

	public Address getAddress(int position) {
		return (Address) this.addresses.get(position);
	}

	/**
	 * Returns a list holding a single fixed address; AddressFilter uses it for the "#.#." input.
	 */
	protected List loadSampleAddress() {
		Address sampleAddress = new Address(Locale.getDefault());
		sampleAddress.setAddressLine(0, "Montelungo");
		sampleAddress.setAddressLine(1, "50129 Firenze");
		sampleAddress.setAddressLine(2, "Italia");
		sampleAddress.setLatitude(43.260942);
		sampleAddress.setLongitude(-2.929190);
		List addresses = new ArrayList();
		addresses.add(sampleAddress);
		return addresses;
	}

	@Override
	public int getCount() {
		return addresses.size();
	}

	@Override
	public Filter getFilter() {
		// A new filter is created on each call, and every one of them reads and replaces this
		// adapter's list.
		Filter addressFilter = new AddressFilter(this);
		return addressFilter;
	}

	@Override
	public Object getItem(int position) {
		return getAddress(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored, so each call inflates a new row.
		TextView tv = (TextView) LayoutInflater.from(this.getContext()).inflate(
				R.layout.autocomplete_item, parent, false);
		try {
			// A position past the end of the list leaves the row blank instead of throwing.
			if (addresses != null && position < addresses.size())
				tv.setText(AddressUtils
						.formatAddress((Address) addresses.get(position)));
		} catch (Exception e) {
			Log.e(this.getClass().getName(),String.valueOf(e.getMessage()));
		}
		return tv;
	}
}
