/*
 * Activity for rating the quality of one traffic message through a set of toggle buttons and a
 * comment. onSendDataClick collects the form into a TrafficFeedbackChecks, adds the inherited
 * requestId and the selected city's center, and posts it to the URL of the city's
 * "TrafficQualityFeedback" section. RequestActivity then delivers the JSON reply to onResponse,
 * which shows a success or error toast.
 */
package it.zalledor.freetomove.traffic;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;
import android.widget.ToggleButton;

import it.zalledor.freetomove.HeaderBar;
import it.zalledor.freetomove.RequestActivity;
import it.zalledor.freetomove.business.traffic.TrafficFeedbackChecks;
import it.zalledor.freetomove.cocities.R;

import org.json.JSONException;
import org.json.JSONObject;

public class TrafficQualityRating extends RequestActivity {

	
	private void initViews(){
		
	}

	 public void setupHeader() {
		     headerBar = new HeaderBar(this);
		     headerBar.setCurrentPosition(getString(R.string.traffic_quality_rating__title));
		     headerBar.setCurrentStep(getString(R.string.traffic_quality_rating__description));
	 }
		 
	 @Override
	 public void onResponse(JSONObject object) {
		    String toastMsg;
			try {
				// Success needs a non-null reply whose "SendTmdataFeedbackResult" is true. A
				// missing or non-boolean key throws JSONException and shows the error message.
				if (object != null && object.getBoolean("SendTmdataFeedbackResult")){
					   toastMsg = getString(R.string.q_o_s_rating__feedback_sent);
				}
				else
					   toastMsg = getString(R.string.q_o_s_rating__error_sending_feedback);
			} catch (JSONException e) {
				   toastMsg = getString(R.string.q_o_s_rating__error_sending_feedback);
			}
			Toast toast = Toast.makeText(this, toastMsg, Toast.LENGTH_SHORT); 
		    toast.show();
	 }
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.traffic_quality_rating);
		this.initViews();	
		this.setupHeader();
	}

	public void onSendDataClick(View v){
    	// The app name is given to the feedback object's constructor.
    	TrafficFeedbackChecks feedback = new TrafficFeedbackChecks( this.getString(R.string.global__app_name) );
    	feedback.setComment(((EditText)this.findViewById(R.id.traffic_quality_rating__comment_text)).getText().toString());
    	// Each toggle's checked state is copied into one "Ok" flag of the feedback.
    	feedback.setAdInfoOk(((ToggleButton)this.findViewById(R.id.traffic_quality_rating__additional_info_button)).isChecked());
    	feedback.setAreaRoadWorkOk(((ToggleButton)this.findViewById(R.id.traffic_quality_rating__affected_r_w_button)).isChecked());
    	feedback.setPositionRoadWorkOk(((ToggleButton)this.findViewById(R.id.traffic_quality_rating__pos_r_w_button)).isChecked());
    	feedback.setPositionTrafficOk(((ToggleButton)this.findViewById(R.id.traffic_quality_rating__pos_traffic_button)).isChecked());
    	feedback.setRoadWorkInfoOk(((ToggleButton)this.findViewById(R.id.traffic_quality_rating__r_w_info_button)).isChecked());
    	feedback.setTrafficInfoOk(((ToggleButton)this.findViewById(R.id.traffic_quality_rating__traffic_info_button)).isChecked());
    	feedback.setTrafficCauseOk(((ToggleButton)this.findViewById(R.id.traffic_quality_rating__traffic_cause_button)).isChecked());
    	// requestId is a field inherited from RequestActivity.
    	feedback.setRequestId(requestId);
    	// The city center's E6 integers are divided by 1E6 to get degrees, for example 45464000
    	// becomes 45.464. The position sent is the city center, not the message's own point.
    	feedback.setLatitude(this.appPreferences.getSelectedCity().getCenter().getLatitudeE6()/1E6);
    	feedback.setLongitude(this.appPreferences.getSelectedCity().getCenter().getLongitudeE6()/1E6);
    	// The URL comes from the "TrafficQualityFeedback" section, the same section TrafficList
    	// checks before offering this screen.
    	super.postRequest(this.appPreferences.getSelectedCity().findSectionByName("TrafficQualityFeedback").getUrl(), feedback );
    }
}
