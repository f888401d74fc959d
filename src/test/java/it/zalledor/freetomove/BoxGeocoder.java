package it.zalledor.freetomove;

import android.location.Address;
import android.location.Geocoder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The device's geocoder for the bounded name search that the app's AddressFilter makes:
 * Robolectric's ShadowGeocoder answers neither that call (under SDK 35 it waits 15 s for the
 * platform and fails) nor a Geocoder made inside the app. This shadow answers with the places
 * below whose first two words start the query and that lie in the box asked for, and fails as an
 * unreachable server while down is set. lastQuery keeps the last request.
 */
@Implements(Geocoder.class)
public class BoxGeocoder {
	public static boolean down;
	public static String lastQuery;
	static final List<Address> places = new ArrayList<Address>();

	static {
		place("Via Balbi 5", "Genova", 44.4168, 8.9260);
		place("Corso Europa 10", "Genova", 44.4365, 8.9620);
		place("Via Roma 10", "16121 Genova", 44.4186, 8.9381);
	}

	private static void place(String line, String town, double latitude, double longitude) {
		Address address = new Address(Locale.ITALY);
		address.setAddressLine(0, line);
		address.setAddressLine(1, town);
		address.setLatitude(latitude);
		address.setLongitude(longitude);
		places.add(address);
	}

	@Implementation
	protected List<Address> getFromLocationName(String name, int max, double llLat, double llLon, double urLat, double urLon) throws IOException {
		lastQuery = name + " " + max + " " + llLat + "," + llLon + "," + urLat + "," + urLon;
		if (down)
			throw new IOException("geocoder unavailable");
		List<Address> found = new ArrayList<Address>();
		for (Address a : places) {
			String[] words = a.getAddressLine(0).toLowerCase().split(" ");
			if (found.size() < max && name.toLowerCase().startsWith(words[0] + " " + words[1])
					&& a.getLatitude() >= llLat && a.getLatitude() <= urLat && a.getLongitude() >= llLon && a.getLongitude() <= urLon)
				found.add(a);
		}
		return found;
	}
}
