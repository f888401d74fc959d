package it.zalledor.freetomove.stoppoint;

import android.content.Intent;
import android.util.Log;

import it.zalledor.freetomove.PoiHomeActivity;
import it.zalledor.freetomove.QoSRating;
import it.zalledor.freetomove.business.qrcode.QrCodeParser;
import it.zalledor.freetomove.cocities.R;

/**
 * Stop points home: a grid of the stop services the selected city offers.
 */
public class StopPointHome extends PoiHomeActivity {

	/**
	 * Request code of the scanner app started by the scan item.
	 */
	static final int SCAN_QR_CODE_REQUEST = 1;

	@Override
	protected void refreshIfListsOpen() {
		// After the base refresh, the location is updated and the grid gets a new adapter built
		// with it.
		super.refreshIfListsOpen();
		refreshLocation();
		buttonsGrid.setAdapter(new StopPointHomeMenu(this, this));
	}

	@Override
	public void initRefreshBar() {
		super.initRefreshBar();
		// City name as the position, the stop points title as the step.
		headerBar.setCurrentPosition(appPreferences.getSelectedCity().getName());
		headerBar.setCurrentStep(getString(R.string.stop_point_home__title));
	}

	/**
	 * Opens the stop search by name or code.
	 */
	final void openSearch() {
		try {
			startActivity(new Intent(this, StopPointSearch.class));
		} catch (Exception e) {
			Log.e(getClass().getName(), e.toString());
		}
	}

	/**
	 * Opens the vehicle occupancy feedback form.
	 */
	final void openVehicleOccupancy() {
		try {
			startActivity(new Intent(this, VehicleOccupancyFeedback.class));
		} catch (Exception e) {
			Log.e(getClass().getName(), e.toString());
		}
	}

	/**
	 * Opens the QoS rating; without a POI_TYPE extra it rates as "QoS".
	 */
	final void openQoSRating() {
		try {
			startActivity(new Intent(this, QoSRating.class));
		} catch (Exception e) {
			Log.e(getClass().getName(), e.toString());
		}
	}

	/**
	 * Scan item: starts the scanner app, whose result comes back in onActivityResult.
	 */
	final void openQrScanner() {
		try {
			Intent intent = new Intent("com.google.zxing.client.android.SCAN");
			startActivityForResult(intent, SCAN_QR_CODE_REQUEST);
		} catch (Exception e) {
			Log.e(getClass().getName(), e.toString());
		}
	}

	/**
	 * A scanned ScheduleList code opens the timetable of the stop it names; other texts are
	 * ignored.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == SCAN_QR_CODE_REQUEST && resultCode == RESULT_OK && data != null) {
			QrCodeParser parser = new QrCodeParser(data.getStringExtra("SCAN_RESULT"));
			if (parser.parse() && "ScheduleList".equals(parser.getType())) {
				Intent intent = new Intent(this, StopPointDetails.class);
				intent.putExtra("StopPoint", parser.getPoi());
				startActivity(intent);
			}
		}
	}
}
