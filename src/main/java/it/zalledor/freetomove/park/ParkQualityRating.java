package it.zalledor.freetomove.park;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;
import android.widget.ToggleButton;

import it.zalledor.freetomove.HeaderBar;
import it.zalledor.freetomove.RequestActivity;
import it.zalledor.freetomove.business.park.ParkFilterRequest;
import it.zalledor.freetomove.cocities.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Rates the information shown for one park (REQUEST_ID = park id): one toggle per piece of
 * information that was right, and a comment, posted to the city's ParkQualityFeedback service.
 */
public class ParkQualityRating extends RequestActivity {

	/**
	 * Builds the header bar with this screen's title and description.
	 */
	public void showRatingInfo() {
		headerBar = new HeaderBar(this);
		headerBar.setCurrentPosition(getString(R.string.park_quality_rating__title));
		headerBar.setCurrentStep(getString(R.string.park_quality_rating__description));
	}

	@Override
	public void onResponse(JSONObject result) {
		String toastText;
		try {
			// A null response and a false flag both count as failure.
			if (result == null || !result.getBoolean("SendParkdataFeedbackResult"))
				toastText = getString(R.string.q_o_s_rating__error_sending_feedback);
			else
				toastText = getString(R.string.q_o_s_rating__feedback_sent);
		} catch (JSONException e) {
			toastText = getString(R.string.q_o_s_rating__error_sending_feedback);
		}
		Toast.makeText(this, toastText, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.park_quality_rating);
		showRatingInfo();
	}

	public void onSendDataClick(View v) {
		// Builds the feedback from the ten toggles and the comment text.
		ParkFilterRequest p = new ParkFilterRequest(getString(R.string.global__app_name));
		p.setComment(((EditText) findViewById(R.id.park_quality_rating__comment_text)).getText().toString());
		p.setVehicleOk(isChecked(R.id.park_quality_rating__vehicle_button));
		p.setAvbOk(isChecked(R.id.park_quality_rating__avb_button));
		p.setEtrOk(isChecked(R.id.park_quality_rating__etr_button));
		p.setFeeOk(isChecked(R.id.park_quality_rating__fee_button));
		p.setHoursOk(isChecked(R.id.park_quality_rating__hours_button));
		p.setMaxOk(isChecked(R.id.park_quality_rating__max_button));
		p.setParkingOk(isChecked(R.id.park_quality_rating__parking_button));
		p.setPaymentOk(isChecked(R.id.park_quality_rating__payment_button));
		p.setTtlOk(isChecked(R.id.park_quality_rating__ttl_button));
		p.setTypeOk(isChecked(R.id.park_quality_rating__type_button));
		p.setRequestId(requestId);
		// Sends the selected city's centre, as the other rating forms do.
		p.setLatitude(appPreferences.getSelectedCity().getCenter().getLatitudeE6() / 1E6);
		p.setLongitude(appPreferences.getSelectedCity().getCenter().getLongitudeE6() / 1E6);
		super.postRequest(appPreferences.getSelectedCity().findSectionByName("ParkQualityFeedback").getUrl(), p);
	}

	private boolean isChecked(int id) {
		return ((ToggleButton) findViewById(id)).isChecked();
	}
}
