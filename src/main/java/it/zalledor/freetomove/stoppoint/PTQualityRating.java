/*
 * Screen where the user marks public transport arrivals, lines, schedules and stops as fine or not
 * and adds a comment. onSendDataClick gathers the toggles and the comment into a StopPointRequest
 * and posts it through RequestActivity. onResponse reports the outcome in a toast.
 */
package it.zalledor.freetomove.stoppoint;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;
import android.widget.ToggleButton;

import it.zalledor.freetomove.HeaderBar;
import it.zalledor.freetomove.RequestActivity;
import it.zalledor.freetomove.business.stoppoint.StopPointRequest;
import it.zalledor.freetomove.cocities.R;

import org.json.JSONException;
import org.json.JSONObject;

public class PTQualityRating extends RequestActivity {

	private void setupViews() {
	}

	public void showRatingInfo()
	{		
		headerBar = new HeaderBar(this);
		headerBar.setCurrentPosition(getString(R.string.pt_quality_rating__title));
		headerBar.setCurrentStep(getString(R.string.pt_quality_rating__description));
	}

	@Override
	public void onResponse(JSONObject result) {
		String toastText;
		try {
			// A null result, a false SendPtdataFeedbackResult, or a missing or non-boolean field
			// (which throws JSONException) all show the error text.
			if(result == null || !result.getBoolean("SendPtdataFeedbackResult"))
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
		setContentView(R.layout.pt_quality_rating);
		setupViews();
		showRatingInfo();
	}

	public void onSendDataClick(View v) {		
		StopPointRequest p = new StopPointRequest(getString(R.string.global__app_name));
		p.setComment(((EditText)findViewById(R.id.pt_quality_rating__comment_text)).getText().toString());
		p.setOkArrivals(((ToggleButton)findViewById(R.id.pt_quality_rating__arrivals_button)).isChecked());
		p.setOkLines(((ToggleButton)findViewById(R.id.pt_quality_rating__lines_button)).isChecked());
		p.setOkSchedules(((ToggleButton)findViewById(R.id.pt_quality_rating__schedule_button)).isChecked());
		p.setOkStops(((ToggleButton)findViewById(R.id.pt_quality_rating__stop_button)).isChecked());
		// requestId is inherited from RequestActivity and travels with the feedback.
		p.setRequestId(requestId);
		// The feedback is placed at the selected city's centre, converted from microdegrees by
		// dividing by 1E6.
		p.setLatitude(appPreferences.getSelectedCity().getCenter().getLatitudeE6()/1E6);
		p.setLongitude(appPreferences.getSelectedCity().getCenter().getLongitudeE6()/1E6);
		// The target URL is read from the city's PTQualityFeedback section.
		String url = appPreferences.getSelectedCity().findSectionByName("PTQualityFeedback").getUrl();
		super.postRequest(url, p);
	}
}
