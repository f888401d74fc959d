/*
 * Dialog handler that saves the Home's last latitude and longitude, labelled with the localized
 * current-position string, as the active region in preferences. It then starts
 * ShowCurrentLocation; the region is written before the intent is sent.
 */
package it.zalledor.freetomove;

import android.content.DialogInterface;
import android.content.Intent;

import it.zalledor.freetomove.business.NamedLocation;
import it.zalledor.freetomove.cocities.R;

class CurrentPositionListener implements DialogInterface.OnClickListener {
	
	final Home owner;

	CurrentPositionListener(Home owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.appPreferences.setActiveRegion(new NamedLocation(owner.latitude, owner.longitude, owner.getString(R.string.home__current_position)));
		Intent intent = new Intent(owner, ShowCurrentLocation.class);
		owner.startActivity(intent);
	}

}
