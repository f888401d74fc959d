package it.zalledor.freetomove;

import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.AutoCompleteTextView;

import it.zalledor.freetomove.business.AddressUtils;
import it.zalledor.freetomove.business.NamedLocation;
import it.zalledor.freetomove.cocities.R;

/**
 * Searches an address of the selected city and lists what is around the chosen one. The
 * "POI_TO_SEARCH_FOR" extra of the calling home is passed on, so only that kind is counted.
 */
public class FindPlace extends Activity {
	AutoCompleteTextView searchField;
	AppPreferences appPreferences;
	
	// 0 = every kind
	private int poiToSearchFor = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.find_place);
		
		appPreferences = new AppPreferences(this);
		Bundle params = getIntent().getExtras();
		if (params != null) {
			poiToSearchFor = params.getInt("POI_TO_SEARCH_FOR");
		}
		
		HeaderBar headerBar = new HeaderBar(this);
		headerBar.setCurrentPosition(appPreferences.getSelectedCity().getName());
		headerBar.setCurrentStep(getString(R.string.find_place__title));
		
		searchField = (AutoCompleteTextView) findViewById(R.id.find_place__search_field);
		searchField.setAdapter(new PlaceSearchAdapter(this, this, R.layout.autocomplete_item));
		searchField.setOnItemClickListener(new AddressClickListener(this));
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean result = super.onCreateOptionsMenu(menu);
		appPreferences.addMenuItems(menu, 1, 31);
		return result;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		appPreferences.handleMenuItem(item);
		return super.onOptionsItemSelected(item);
	}
	
	/**
	 * Makes the address the active region, which the count tasks search around.
	 */
	void openResultForAddress(Address address) {
		appPreferences.setActiveRegion(new NamedLocation(address.getLatitude(), address.getLongitude(), AddressUtils.firstAddressLine(address)));
		Intent intent = new Intent(this, StuffAroundCurrentLocation.class);
		intent.putExtra("POI_TO_SEARCH_FOR", poiToSearchFor);
		startActivity(intent);
	}
}
