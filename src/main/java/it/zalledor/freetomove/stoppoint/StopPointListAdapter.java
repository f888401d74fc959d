/*
 * Builds each row of the stop point list: the stop's name, its distance in the chosen measurement
 * system or a loading text, and, when the city's StopList section enables it, the stop's lines.
 * Rows are recycled through convertView and inflated only when none is given. Both the distance
 * text and the line display read settings from the owning list's preferences on every call.
 */
package it.zalledor.freetomove.stoppoint;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TableLayout;
import android.widget.TextView;

import it.zalledor.freetomove.business.stoppoint.StopPoint;
import it.zalledor.freetomove.cocities.R;

import java.util.ArrayList;

class StopPointListAdapter extends ArrayAdapter
	{
		final StopPointList list;
		/**
		 * Rows are read from this list by position, the same list handed to ArrayAdapter.
		 */
		private ArrayList stopPoints;

		public StopPointListAdapter(StopPointList stopPointList, Context context, int textViewResourceId, ArrayList items)
		{
			super(context, textViewResourceId, items);
			list = stopPointList;
			stopPoints = items;
		}	
	
		@Override
		public View getView(int position, View convertView, ViewGroup parent) 
        {
			// A missing DisplayStopPointLines attribute means false; the attribute is looked up
			// once to test and once to read, and this happens anew for each row.
			boolean showLines = list.appPreferences.getSelectedCity().findSectionByName("StopList").findAttribute("DisplayStopPointLines") != null ? 
					Boolean.parseBoolean(list.appPreferences.getSelectedCity().findSectionByName("StopList").findAttribute("DisplayStopPointLines").getValue()) : false;
        	
			View view = convertView;
	        
            // A recycled row keeps its old contents, so the text and lines below are set again on
            // each call.
            if (view == null) 
            {
                LayoutInflater vi = (LayoutInflater)list.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                
                view = vi.inflate(R.layout.stop_point_item, null);
            }
            
            StopPoint stopPoint = (StopPoint) stopPoints.get(position);
            // A null item leaves the row as it was, old text included.
            if (stopPoint != null) 
            {
                TextView title = (TextView) view.findViewById(R.id.stop_point_item__title_lbl);
                TextView distance = (TextView) view.findViewById(R.id.stop_point_item__description_lbl);
                   
                title.setText(stopPoint.getName());
                String unit = "";
                int value = 0;
                // Format the distance, or show that it is still loading
                
                String mDistance = "";
                
                // Any negative distance is shown as the loading text instead of a number.
                if(stopPoint.getDistance() >= 0)
                {
                	// Measurement system 0 picks the decimal unit label; any other value picks the
                	// imperial one.
                	unit = (list.appPreferences.getMeasurementSystem() == 0) ? list.getString(R.string.preferences__decimal_system) : list.getString(R.string.preferences__imperial_system);
                	// System 0 truncates the distance to int; otherwise it is multiplied by 5280
                	// first, e.g. 0.25 gives 1320.
                	value = (list.appPreferences.getMeasurementSystem() == 0) ? (int)stopPoint.getDistance() : (int) (stopPoint.getDistance() * 5280); 
                	mDistance = String.format(list.getString(R.string.stop_point_list__poi_distance), 
	   					value, unit);				
                }
                else
                {
                	mDistance = list.getString(R.string.global__loading);
                }
                
                // The next-departures label is appended after the distance text with a space, and
                // the list fills the row's lines table.
                if(showLines)
                {               	
                	mDistance = String.format("%s %s",
                			mDistance, list.getString(R.string.stop_point_list__next_departures));                			

                	list.showLines(stopPoint.getLines(), view);
                }
                else
                {
                	// GONE also removes the table's space from the row layout.
                	TableLayout nextDepartures = (TableLayout) view.findViewById(R.id.stop_point_item__lines);
                	nextDepartures.setVisibility(View.GONE);
                }
                
                distance.setText(mDistance);
            }
            
	        return view;
        }
	}
