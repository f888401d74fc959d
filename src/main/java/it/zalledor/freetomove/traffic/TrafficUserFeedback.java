package it.zalledor.freetomove.traffic;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.maps.GeoPoint;

import it.zalledor.freetomove.AppPreferences;
import it.zalledor.freetomove.HeaderBar;
import it.zalledor.freetomove.business.LocationFinder;
import it.zalledor.freetomove.business.NamedLocation;
import it.zalledor.freetomove.business.traffic.TrafficFeedback;
import it.zalledor.freetomove.cocities.R;

import org.json.JSONObject;

/**
 * Form for reporting a traffic event at the user's position, a typed address or a point picked on
 * the map. The report is posted to the city's "TrafficFeedback" service; the speak button reads
 * the result aloud.
 */
public class TrafficUserFeedback extends Activity implements TextToSpeech.OnInitListener {

	/**
	 * Request code of the map on which the position is picked.
	 */
	static final int PICK_POSITION_REQUEST = 1;

	AppPreferences appPreferences;
	TextView addressView;
	AutoCompleteTextView locationInput;
	Button speakButton;
	ProgressDialog progressDialog = null;
	/**
	 * Position of the event in degrees; it starts at the city centre.
	 */
	double latitude, longitude;
	boolean submitted = false;
	JSONObject requestJson;
	Handler handler;
	Runnable toastTask = new TrafficFeedbackResultRunnable(this);
	Runnable speechTask = new TrafficFeedbackSpeechRunnable(this);
	String speechText;
	Thread worker = null;
	TextToSpeech speech = null;

	private LocationFinder locationFinder = new LocationFinder();
	private Spinner typeSpinner;

	/**
	 * Called with the fix found, or null; the position is applied on the UI thread.
	 */
	void onLocationReceived(Location location) {
		runOnUiThread(new TrafficFeedbackPositionRunnable(this, location));
	}

	/**
	 * Locates the user behind a cancelable 'Loading' message.
	 */
	private void startLocating() {
		progressDialog = ProgressDialog.show(this, getString(R.string.global__please_wait), getString(R.string.global__loading), true);
		progressDialog.setCancelable(true);
		if (!locationFinder.start(this, new TrafficFeedbackLocationListener(this))) {
			progressDialog.dismiss();
		}
	}

	/**
	 * Builds the report from the form and sends it on the given worker.
	 */
	private void send(Thread sender) {
		TrafficFeedback feedback = new TrafficFeedback();
		feedback.setAppId(getString(R.string.global__app_name));
		feedback.setLatitude(latitude);
		feedback.setLongitude(longitude);
		feedback.setComment(((EditText) findViewById(R.id.traffic_user_feedback__comment)).getText().toString());
		feedback.setType(TrafficFeedback.toFlag(this, (String) typeSpinner.getSelectedItem()));
		requestJson = feedback.toJson();
		submitted = false;
		worker = sender;
		worker.start();
	}

	/**
	 * Send button: the result is shown in a toast.
	 */
	public void onSendDataClick(View v) {
		send(new TrafficFeedbackPostThread(this));
	}

	/**
	 * Speak button: the result is read aloud.
	 */
	public void onSpeakClick(View v) {
		send(new TrafficFeedbackSpeakThread(this));
	}

	/**
	 * Set-position button: opens the map centred on the position chosen so far.
	 */
	public void onSetPositionClick(View v) {
		appPreferences.setActiveRegion(new NamedLocation(latitude, longitude, addressView.getText().toString()));
		startActivityForResult(new Intent(this, TrafficUserFeedbackMap.class), PICK_POSITION_REQUEST);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == PICK_POSITION_REQUEST && resultCode == RESULT_OK && data != null) {
			latitude = data.getDoubleExtra("latitude", latitude);
			longitude = data.getDoubleExtra("longitude", longitude);
			addressView.setText(R.string.traffic_user_feedback__position_on_map);
		}
	}

	@Override
	public void onInit(int status) {
		if (status == TextToSpeech.SUCCESS) {
			speech.speak(speechText, TextToSpeech.QUEUE_FLUSH, null);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.traffic_user_feedback);

		appPreferences = new AppPreferences(this);
		// Bound to the UI thread, where the workers' results are posted.
		handler = new Handler();

		HeaderBar headerBar = new HeaderBar(this);
		headerBar.setCurrentPosition(appPreferences.getSelectedCity().getName());
		headerBar.setCurrentStep(getString(R.string.traffic_user_feedback__title));

		GeoPoint center = appPreferences.getSelectedCity().getCenter();
		latitude = center.getLatitudeE6() / 1E6;
		longitude = center.getLongitudeE6() / 1E6;
		addressView = (TextView) findViewById(R.id.traffic_user_feedback__address);
		addressView.setText(appPreferences.getSelectedCity().getName());

		locationInput = (AutoCompleteTextView) findViewById(R.id.traffic_user_feedback__location_input);
		locationInput.setAdapter(new TrafficFeedbackAddressAdapter(this, this, R.layout.autocomplete_item));
		locationInput.setOnItemClickListener(new TrafficFeedbackAddressClickListener(this));

		speakButton = (Button) findViewById(R.id.traffic_user_feedback__speak);

		// Event types in flag order 1, 2, 4, 8, 16.
		ArrayAdapter typeAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item);
		for (int flag = 1; flag <= 16; flag *= 2) {
			typeAdapter.add(getString(TrafficFeedback.flagToLabelRes(flag)));
		}
		typeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		typeSpinner = (Spinner) findViewById(R.id.traffic_user_feedback__type);
		typeSpinner.setAdapter(typeAdapter);

		startLocating();
	}

	@Override
	protected void onDestroy() {
		if (speech != null) {
			speech.shutdown();
		}
		super.onDestroy();
	}
}
