/*
 * Screen where a user sends corrected data for one park. onCreate reads the park from the
 * "Parking" extra and fills the capacity texts, seek bar and type spinner from it. onSendDataClick
 * copies the inputs into the park and wraps it, with a comment and the city centre, in a
 * ParkDetailRequest. It posts the request to the city's ParkUserFeedback URL. onResponse shows a
 * toast saying whether the reply reported success.
 */
package it.zalledor.freetomove.park;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import it.zalledor.freetomove.HeaderBar;
import it.zalledor.freetomove.RequestActivity;
import it.zalledor.freetomove.business.park.Park;
import it.zalledor.freetomove.business.park.ParkDetailRequest;
import it.zalledor.freetomove.business.park.ParkTypes;
import it.zalledor.freetomove.cocities.R;

import org.json.JSONException;
import org.json.JSONObject;

public class ParkUserFeedback extends RequestActivity{

	private Park park;
	/**
	 * Ranges from 0 to the park's spaces; its progress becomes the park's rate code when sending.
	 */
	private SeekBar feedbackSeekBar;
	private ArrayAdapter typeAdapter;
	private Spinner typeSpinner;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		setContentView(R.layout.park_user_feedback);
		
		Bundle extras = getIntent().getExtras();
		if(extras != null){
			// setupViews reads park straight away, so the "Parking" extra is required.
			park = extras.getParcelable("Parking");
		}
		
		setupViews();
		setupHeaderBar();
    } 
	
	private void setupViews() {
		((TextView)findViewById(R.id.park_user_feedback__real_time_capacity_max)).setText(
				String.format(getString(R.string.park_user_feedback__real_time_capacity_max), 
						park.getSpaces()));		
		((TextView)findViewById(R.id.park_user_feedback__real_time_capacity_text)).setText(
				String.format(getString(R.string.park_user_feedback__real_time_capacity), 
						park.getRateCode()));
		feedbackSeekBar = ((SeekBar)findViewById(R.id.park_user_feedback__real_time_capacity)); 
		// The listener rewrites the capacity text with the progress whenever the bar changes.
		feedbackSeekBar.setOnSeekBarChangeListener(new SeekBarProgressListener(this));
		feedbackSeekBar.setMax(park.getSpaces());
		// The maximum is set before the progress, so a value above the default maximum of 100 is
		// not clamped; with 150 spaces, a rate code of 120 shows as 120.
		feedbackSeekBar.setProgress(park.getRateCode());
		
		// Park type codes offered in the spinner
		typeAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item);		
		// Each code is a power of two, or 0, and they are listed in display order rather than
		// numeric order; ParkTypes supplies each label.
		typeAdapter.add(new FeedbackTypeItem(this, 8, getString(ParkTypes.getTypeStringResId(8))));		
		typeAdapter.add(new FeedbackTypeItem(this, 256, getString(ParkTypes.getTypeStringResId(256))));		
		typeAdapter.add(new FeedbackTypeItem(this, 128, getString(ParkTypes.getTypeStringResId(128))));		
		typeAdapter.add(new FeedbackTypeItem(this, 32, getString(ParkTypes.getTypeStringResId(32))));		
		typeAdapter.add(new FeedbackTypeItem(this, 512, getString(ParkTypes.getTypeStringResId(512))));		
		typeAdapter.add(new FeedbackTypeItem(this, 2048, getString(ParkTypes.getTypeStringResId(2048))));		
		typeAdapter.add(new FeedbackTypeItem(this, 2, getString(ParkTypes.getTypeStringResId(2))));		
		typeAdapter.add(new FeedbackTypeItem(this, 16, getString(ParkTypes.getTypeStringResId(16))));		
		typeAdapter.add(new FeedbackTypeItem(this, 1, getString(ParkTypes.getTypeStringResId(1))));		
		typeAdapter.add(new FeedbackTypeItem(this, 64, getString(ParkTypes.getTypeStringResId(64))));		
		typeAdapter.add(new FeedbackTypeItem(this, 1024, getString(ParkTypes.getTypeStringResId(1024))));		
		typeAdapter.add(new FeedbackTypeItem(this, 4, getString(ParkTypes.getTypeStringResId(4))));		
		typeAdapter.add(new FeedbackTypeItem(this, 0, getString(ParkTypes.getTypeStringResId(0))));		

		typeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		typeSpinner = (Spinner)findViewById(R.id.park_user_feedback__park_type);
		typeSpinner.setAdapter(typeAdapter);
		// getPosition matches with equals, and Pair compares both code and label, so a probe built
		// the same way finds the listed entry; a type code that is not listed gives -1.
		int position = typeAdapter.getPosition(new FeedbackTypeItem(this, park.getType(), getString(ParkTypes.getTypeStringResId(park.getType()))));
		typeSpinner.setSelection(position);
		

	}
	
	/**
	 * Stores a new HeaderBar in the inherited headerBar field, so its title and description
	 * replace any earlier header.
	 */
	public void setupHeaderBar(){
		headerBar = new HeaderBar(this);
		headerBar.setCurrentPosition(getString(R.string.park_user_feedback__title));
		headerBar.setCurrentStep(getString(R.string.park_user_feedback__description));
	}
	
	@Override
	public void onResponse(JSONObject response) {
		String message = "";
		try{
			// A null reply, a false SendParkingResult, or a missing or non-boolean key all end in
			// the error text, the last two through JSONException.
			if(response != null && response.getBoolean("SendParkingResult"))
				message = getString(R.string.q_o_s_rating__feedback_sent);	
			else
				message = getString(R.string.q_o_s_rating__error_sending_feedback);
		}catch(JSONException e){
			message = getString(R.string.q_o_s_rating__error_sending_feedback);
		}
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}	
	
	public void onSendDataClick(View v){
		// The inputs are written into the park object itself, and the request then sends it.
		park.setRateCode(feedbackSeekBar.getProgress());
		
		TextView disabledSpots = (TextView)findViewById(R.id.park_user_feedback__disabled_capacity);
		// Empty fields keep the park's current values; Integer.valueOf throws on text that is not
		// a whole number.
		if(!disabledSpots.getText().toString().equals(""))
			park.setDisabledSpots(Integer.valueOf(disabledSpots.getText().toString()));
		
		TextView tariff = (TextView)findViewById(R.id.park_user_feedback__tariffs);
		if(!tariff.getText().toString().equals(""))
			park.setTariff(tariff.getText().toString());
		
		// first holds the Integer type code of the chosen spinner item.
		park.setType((Integer)((FeedbackTypeItem)typeSpinner.getSelectedItem()).first);
		
		ParkDetailRequest request = new ParkDetailRequest(getString(R.string.global__app_name));
		request.setComment(((EditText)findViewById(R.id.park_user_feedback__comment_text)).getText().toString());
		request.setPark(park);
		request.setRequestId(requestId);
		// These are the city centre's coordinates, not the park's; E6 integers divided by 1E6 give
		// degrees, so 45123456 becomes 45.123456.
		request.setLatitude(appPreferences.getSelectedCity().getCenter().getLatitudeE6() / 1E6);
		request.setLongitude(appPreferences.getSelectedCity().getCenter().getLongitudeE6() / 1E6);
		
		super.postRequest(appPreferences.getSelectedCity().findSectionByName("ParkUserFeedback").getUrl(), request);
	}
	
}
