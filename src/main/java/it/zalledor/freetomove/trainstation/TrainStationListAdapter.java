package it.zalledor.freetomove.trainstation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import it.zalledor.freetomove.business.genericpoi.GenericGeoPOI;
import it.zalledor.freetomove.cocities.R;

import java.util.ArrayList;

/**
 * Item adapter for Train Station list
 */
class TrainStationListAdapter extends ArrayAdapter {

	final TrainStationList list;

	/** Train station list */
	private ArrayList items;

	/**
	 * Initializes adapter with list of train stations
	 * 
	 * @param list
	 *            Owning list activity
	 * @param context
	 *            Application context
	 * @param textViewResourceId
	 *            List item layout identifier
	 * @param objects
	 *            Train stations to be displayed in the list
	 */
	public TrainStationListAdapter(TrainStationList list, Context context,
			int textViewResourceId, ArrayList objects) {
		// The base adapter gets the same list, so the row count follows it.
		super(context, textViewResourceId, objects);
		this.list = list;
		items = objects;
	}

	/** implement base view rendering */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row view is reused, and a row is inflated only when none is given.
		View view = convertView;
		if (view == null) {
			LayoutInflater inflater = (LayoutInflater) list
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.train_station_item, null);
		}

		GenericGeoPOI station = (GenericGeoPOI) items.get(position);
		// Null entries are skipped, and their row text is not set.
		if (station != null) {
			TextView titleLbl = (TextView) view
					.findViewById(R.id.train_station_item__title_lbl);
			TextView descriptionLbl = (TextView) view
					.findViewById(R.id.train_station_item__description_lbl);

			titleLbl.setText(station.getName());
			descriptionLbl.setText(station.getDescription());
		}

		return view;
	}
}
