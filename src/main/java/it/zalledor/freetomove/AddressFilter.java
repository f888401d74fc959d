/*
 * Runs the address lookup behind AddressAutoCompleteAdapter. performFiltering builds a query from
 * the typed text plus the selected city's name and asks the platform Geocoder for up to five
 * matches inside the city's bounding box. publishResults then installs that list on the adapter.
 * When a lookup throws, the adapter's current list is returned unchanged, and an IOException also
 * posts the geocoding-unavailable text through the preferences' handler.
 */
package it.zalledor.freetomove;

import android.location.Geocoder;
import android.os.Message;
import android.util.Log;
import android.widget.Filter;

import it.zalledor.freetomove.cocities.R;

import java.io.IOException;
import java.util.List;

class AddressFilter extends Filter {
	final AddressAutoCompleteAdapter owner;

	AddressFilter(AddressAutoCompleteAdapter owner) {
		this.owner = owner;
	}

	@Override
	protected FilterResults performFiltering(CharSequence constraint) {
		FilterResults result = new FilterResults();
		// A null constraint returns empty results with count 0, which publishResults treats as no
		// matches.
		if (constraint != null) {
			List addresses = owner.addresses;
			try {
				owner.setLoading(true);
				String query = constraint.toString() + " "
						+ this.owner.appPreferences.getSelectedCity().getName();
				// "#.#." loads a fixed sample address instead of geocoding
				if (constraint.equals("#.#."))
					addresses = owner.loadSampleAddress();
				else {
					Geocoder geocoder = new Geocoder(
							this.owner.context.getApplicationContext());
					// The box is passed as lower-left then upper-right corner, each converted from
					// microdegrees, so a latitude of 43260942 becomes 43.260942.
					addresses = geocoder
							.getFromLocationName(
									query,
									5,
									this.owner.appPreferences.getSelectedCity().getLowerLeft()
											.getLatitudeE6() / 1E6,
									owner.appPreferences.getSelectedCity().getLowerLeft()
											.getLongitudeE6() / 1E6,
									this.owner.appPreferences.getSelectedCity().getUpperRight()
											.getLatitudeE6() / 1E6,
									this.owner.appPreferences.getSelectedCity().getUpperRight()
											.getLongitudeE6() / 1E6);
				}
			} catch (IOException e) {
				// The geocoding-unavailable text is posted through the preferences' handler so it can
				// be shown outside this worker thread.
				Message m = owner.appPreferences.handler.obtainMessage();
				m.obj = owner.context
						.getString(R.string.find_place__gecoding_server_unavailable);
				this.owner.appPreferences.handler.sendMessage(m);
				Log.e(this.getClass().getName(), String.valueOf(e.getMessage()));
				e.printStackTrace();
				owner.setLoading(false);
			} catch (Exception e) {
				Log.e(this.getClass().getName(), String.valueOf(e.getMessage()));
				e.printStackTrace();
				owner.setLoading(false);
			}
			// After a caught failure this is still the adapter's old list, so the previous
			// suggestions stay.
			result.values = addresses;
			result.count = addresses.size();
		}
		return result;
	}

	@Override
	protected void publishResults(CharSequence constraint, FilterResults results) {
		// The list is replaced here, on the UI thread. An empty result invalidates the list;
		// loading is always switched off here.
		if (results != null && results.values != null)
			owner.addresses = (List) results.values;
		if (results != null && results.count > 0) {
			owner.notifyDataSetChanged();
		} else {
			owner.notifyDataSetInvalidated();
		}
		owner.setLoading(false);
	}
}
