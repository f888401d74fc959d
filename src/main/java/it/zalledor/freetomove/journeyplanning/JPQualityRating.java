/*
 * Feedback form on the quality of a planned journey. onSendDataClick reads a comment and seven
 * toggle buttons into a JourneyOptionsRequest. It adds the inherited requestId and the selected
 * city's centre in decimal degrees, then posts the request through the inherited postRequest to
 * the URL of the city's "JPQualityFeedback" section. onResponse turns the JSON reply into a short
 * toast, and initHeader fills the inherited header bar with this screen's title and description.
 */
package it.zalledor.freetomove.journeyplanning;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;
import android.widget.ToggleButton;

import it.zalledor.freetomove.HeaderBar;
import it.zalledor.freetomove.RequestActivity;
import it.zalledor.freetomove.business.journeyplanning.JourneyOptionsRequest;
import it.zalledor.freetomove.cocities.R;

import org.json.JSONException;
import org.json.JSONObject;

public class JPQualityRating extends RequestActivity {
	private void initHooks() {
	}

	public void initHeader() {
		headerBar = new HeaderBar(this);
		headerBar.setCurrentPosition(getString(R.string.jp_quality_rating__title));
		headerBar.setCurrentStep(getString(R.string.jp_quality_rating__description));
	}

	@Override
	public void onResponse(JSONObject result) {
		String feedBackSatus = "";
		try {
			// A null result or a false "SendJpdataFeedbackResult" gives the error toast, and so
			// does a missing or unreadable key through the catch below. Only a true flag gives the
			// sent message; for example, {"SendJpdataFeedbackResult":true} shows that the feedback
			// was sent.
			if (result == null || result.getBoolean("SendJpdataFeedbackResult") == false) {
				feedBackSatus = getString(R.string.q_o_s_rating__error_sending_feedback);
			} else {
				feedBackSatus = getString(R.string.q_o_s_rating__feedback_sent);
			}
		} catch (JSONException e) {
			feedBackSatus = getString(R.string.q_o_s_rating__error_sending_feedback);
		}

		Toast.makeText(this, feedBackSatus, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jp_quality_rating);

		this.initHooks();
		this.initHeader();
	}

	public void onSendDataClick(View sender) {
		// Each click builds a new request from the widgets' current states.
		JourneyOptionsRequest params = new JourneyOptionsRequest(getString(R.string.global__app_name));
		params.setComment(((EditText) findViewById(R.id.jp_quality_rating__comment_text)).getText().toString());
		params.setDestinationOk(((ToggleButton) findViewById(R.id.jp_quality_rating__destination_button)).isChecked());
		params.setLastMileOk(((ToggleButton) findViewById(R.id.jp_quality_rating__last_mile_button)).isChecked());
		params.setEtaOk(((ToggleButton) findViewById(R.id.jp_quality_rating__eta_button)).isChecked());
		params.setStartPositionOk(((ToggleButton) findViewById(R.id.jp_quality_rating__segment_start_pos_button)).isChecked());
		params.setEndPositionOk(((ToggleButton) findViewById(R.id.jp_quality_rating__segment_end_pos_button)).isChecked());
		params.setStartTimeOk(((ToggleButton) findViewById(R.id.jp_quality_rating__segment_start_time_button)).isChecked());
		params.setEndTimeOk(((ToggleButton) findViewById(R.id.jp_quality_rating__segment_end_time_button)).isChecked());
		params.setRequestId(requestId);
		// The centre is held in millionths of a degree, so dividing by 1E6 gives degrees: 45123456
		// becomes 45.123456.
		params.setLatitude(appPreferences.getSelectedCity().getCenter().getLatitudeE6() / 1E6);
		params.setLongitude(appPreferences.getSelectedCity().getCenter().getLongitudeE6() / 1E6);

		// The selected city must have a "JPQualityFeedback" section, whose URL is the post target.
		super.postRequest(appPreferences.getSelectedCity().findSectionByName("JPQualityFeedback").getUrl(), params);
	}
}
