/*
 * Renders each Park in ParkList as a row with the park's name, a description that joins an
 * optional rate code to a distance, and an icon. Android may pass a recycled row, and getView
 * reuses it; otherwise it inflates park_item through ParkList's inflater service. The distance
 * unit, the text formats and whether rate codes appear all come from ParkList's appPreferences and
 * the selected city.
 */
package it.zalledor.freetomove.park;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import it.zalledor.freetomove.business.park.Park;
import it.zalledor.freetomove.cocities.R;

import java.util.ArrayList;

/**
 * Adapter for displaying a list of Park objects.
 * @see android.widget.ArrayAdapter
 * @see it.zalledor.freetomove.business.park.Park
 */
class ParkItemAdapter extends ArrayAdapter{ 
	final ParkList parkList;
	/**
	 * The list passed to the superclass constructor; getView reads rows from it by position.
	 */
	private ArrayList parks;

	public ParkItemAdapter(final ParkList parkList, Context context, int textViewResourceId, ArrayList parks) {
		super(context, textViewResourceId, parks);
		this.parkList = parkList;
		this.parks = parks;
	}

	/**
	 * @see android.widget.ArrayAdapter#getView(int, View, ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		if (v == null) {
			LayoutInflater vi = (LayoutInflater)parkList.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.park_item, null);			
		}
		
		Park park = (Park)parks.get(position);
		if (park != null) {
			TextView title = (TextView)v.findViewById(R.id.park_item__title_lbl);
			TextView description = (TextView)v.findViewById(R.id.park_item__description_lbl);
			if(park != null)
			{				
				title.setText(park.getName());
				String distanceString;
				// A negative distance shows the loading text instead of a number.
				if(park.getDistance() >= 0)
				{
					String unit = parkList.appPreferences.getMeasurementSystem() == 0 ? parkList.getString(R.string.preferences__decimal_system) : parkList.getString(R.string.preferences__imperial_system);
					// Measurement system 0 keeps the distance and truncates it, so 1.7 shows as 1.
					// Any other system multiplies it by 5280 before truncating, so 0.25 shows as
					// 1320.
					int distanceValue = parkList.appPreferences.getMeasurementSystem() == 0 ? (int)park.getDistance() : (int)(park.getDistance() * 5280);					
					distanceString = String.format(parkList.getString(R.string.park_list__poi_distance), distanceValue, unit);
				}
				else
					distanceString = parkList.getString(R.string.global__loading);
				String descriptionString;
				// Rate codes appear only when the city has a DynamicParking section and the code
				// is not -1. Code 0 picks the unavailable icon and any other code the normal park
				// icon.
				if(parkList.appPreferences.getSelectedCity().findSectionByName("DynamicParking") != null)
					if(park.getRateCode() != -1) {
						descriptionString = String.format(parkList.getString(R.string.park_item__description), park.getRateCode(), distanceString);
						// Every branch sets the image, so a recycled row never keeps the previous
						// park's icon.
						if(park.getRateCode() == 0)
							((ImageView)v.findViewById(R.id.park_item__park_img)).setImageResource(R.drawable.unavailable_park);
						else
							((ImageView)v.findViewById(R.id.park_item__park_img)).setImageResource(R.drawable.park);
					}
					else {
						descriptionString = String.format(parkList.getString(R.string.park_item__description_no_realtime), distanceString);
						((ImageView)v.findViewById(R.id.park_item__park_img)).setImageResource(R.drawable.park);
					}
				else {
					descriptionString = String.format(parkList.getString(R.string.park_item__description_no_realtime), distanceString);
					((ImageView)v.findViewById(R.id.park_item__park_img)).setImageResource(R.drawable.park);
				}
				description.setText(descriptionString);
			}
		}
		return v;
	}
}
