/*
 * Adapter behind the stop search suggestions. Its results list is replaced by
 * StopPointSearchFilter, which fetches matches for the typed text. The count, items and views all
 * read that list, not the ArrayAdapter's own storage. Each row shows the stop's name, its id or
 * both, according to the city's StopPointSearch settings.
 */
package it.zalledor.freetomove.stoppoint;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import it.zalledor.freetomove.business.stoppoint.StopPoint;
import it.zalledor.freetomove.cocities.R;

import java.util.ArrayList;

public class StopPointSearchAdapter extends ArrayAdapter implements Filterable 
{
    final StopPointSearch search;
	/**
	 * Starts empty, so no suggestions show before the first filter result.
	 */
	ArrayList results = new ArrayList();

    public StopPointSearchAdapter(StopPointSearch stopPointSearch, Context context, int textViewResourceId) 
    {
        super(context, textViewResourceId);
        search = stopPointSearch;
    }

    @Override
    public int getCount() 
    {
        return results.size();
    }

    public StopPoint getStopPoint(int index) 
    {
    	return (StopPoint)results.get(index);
    }

    @Override
    public Filter getFilter()
    {
        // A new filter is made on each call, each one tied to this adapter.
        return new StopPointSearchFilter(this);
    }

    @Override
    public Object getItem(int index) 
    {
        return getStopPoint(index);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) 
    {

        // A fresh row is inflated every time; convertView is not reused.
        TextView view = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.autocomplete_item, parent, false);
        
        // Both flags are read from the city settings on each row.
        boolean searchByName = Boolean.parseBoolean(search.appPreferences.getSelectedCity().findSectionByName("StopPointSearch").findAttribute("StopPointSearchByName").getValue());
        boolean searchByCode = Boolean.parseBoolean(search.appPreferences.getSelectedCity().findSectionByName("StopPointSearch").findAttribute("StopPointSearchByCode").getValue());
        		
        String displayText = ((StopPoint)results.get(position)).getName();
        
        // With both flags the row reads "id - name", e.g. "123 - Central"; with neither, the name
        // set above stays.
        if(searchByName && searchByCode)
        {
        	displayText = String.format("%s - %s", ((StopPoint)results.get(position)).getId(), ((StopPoint)results.get(position)).getName());
        }
        else if(searchByName)
        {
        	displayText = ((StopPoint)results.get(position)).getName();
        }
        else if(searchByCode)
        {
        	displayText = ((StopPoint)results.get(position)).getId();
        }
        
        view.setText(displayText);

        return view;
    }
}
