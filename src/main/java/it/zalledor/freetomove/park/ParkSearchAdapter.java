package it.zalledor.freetomove.park;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import it.zalledor.freetomove.business.park.Park;
import it.zalledor.freetomove.cocities.R;

import java.util.ArrayList;

/**
 * Adapter for the park's search autocomplete field.
 *
 */
public class ParkSearchAdapter extends ArrayAdapter implements Filterable  {
	/**
	 * ParkSearchAdapter keeps its own park list rather than the ArrayAdapter store.
	 */
	final ParkSearch search;
	
	/**
	 * getCount, getItem and getView all read this list, and ParkSearchFilter replaces it. It
	 * starts empty, so the count is 0 before any search.
	 */
	ArrayList parks = new ArrayList();

	/**
	 * Creates an adapter for the search field.
	 * @param search the park's search screen
	 * @param context the current context 
	 * @param textViewResourceId the text view
	 * @see it.zalledor.freetomove.park.ParkSearch
	 * @see android.content.Context
	 */
	public ParkSearchAdapter(ParkSearch search, Context context, int textViewResourceId) {
		super(context, textViewResourceId);
		this.search = search;
	}

	/**
	 * Returns the Park object at the given position.
	 * @param position the position in the parks list
	 * @return Park the requested park
	 * @see it.zalledor.freetomove.business.park.Park
	 */
	public Park getPark(int position) {
		// A position outside the list throws IndexOutOfBoundsException.
		return (Park)parks.get(position);
	}


	/**
	 * Returns the number of items in the search result
	 * @return int the number of parks in the search result 
	 */
	@Override
	public int getCount() {
		return parks.size();
	}

	/**
	 * Returns the Filter, which will provide the query to the server.
	 * @return Filter the search filter	
	 */
	@Override
	public Filter getFilter() {
		// Returns a new filter on every call; each one writes into this adapter's list.
		return new ParkSearchFilter(this);
	}


	/**
	 * Returns the Park at the given position.
	 * @return the Park at the given position
	 * @see it.zalledor.freetomove.business.park.Park
	 */
	@Override
	public Object getItem(int position) {
		return getPark(position);
	}

	/**
	 * Populates the items to show the user as results of the query.
	 * @param position the position in the items list of the result set
	 * @param convertView the converted view
	 * @param parent the parent ViewGroup
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater vi = LayoutInflater.from(getContext());

		// A fresh row is inflated on every call, and convertView is ignored.
		TextView tv = (TextView) vi.inflate(R.layout.autocomplete_item, parent, false); 

		Park p = (Park)parks.get(position);

		tv.setText(p.getName());


		return tv;

	}
}
