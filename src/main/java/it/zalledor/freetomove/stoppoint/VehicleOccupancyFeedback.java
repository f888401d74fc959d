/*
 * Screen for reporting how full a vehicle on a line is. On creation it builds the header, starts
 * finding the location behind a cancellable loading dialog, and wires the occupancy slider. The
 * location callback passes each fix to LocationUpdateRunnable on the UI thread, which sets
 * currentLatitude and currentLongitude and closes the dialog, while the slider listener keeps
 * currentOccupancy. Sending builds an OccupancyRequest from these fields and from the line,
 * vehicle and comment boxes, and posts it to the city's VehicleOccupancyFeedback URL. onResponse
 * shows the outcome as a toast.
 */
package it.zalledor.freetomove.stoppoint;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import it.zalledor.freetomove.AppPreferences;
import it.zalledor.freetomove.HeaderBar;
import it.zalledor.freetomove.RequestActivity;
import it.zalledor.freetomove.business.LocationCallback;
import it.zalledor.freetomove.business.LocationFinder;
import it.zalledor.freetomove.business.stoppoint.OccupancyRequest;
import it.zalledor.freetomove.cocities.R;

import org.json.JSONException;
import org.json.JSONObject;

public class VehicleOccupancyFeedback extends RequestActivity implements DialogInterface.OnCancelListener
{
	AppPreferences appPreferences;
	
	/**
	 * Shared with LocationUpdateRunnable, which dismisses it once a location arrives.
	 */
	protected ProgressDialog progressDialog = null;
	
	private LocationFinder locationFinder = new LocationFinder(); // Service which provides our location
	
	/**
	 * Both stay -1 until a location update stores either the fix or the city center.
	 */
	double currentLatitude = -1, currentLongitude = -1;
	/**
	 * Set by the slider as progress/100, e.g. progress 40 gives 0.4; it is 0 until the slider
	 * moves.
	 */
	double currentOccupancy;
	
	public LocationCallback locationCallback = new VehicleOccupancyLocationListener(this);
	
	

	public void setupTitleBar() 
	{
		// Reads the selected city from appPreferences, so it must run after appPreferences is
		// created.
		headerBar = new HeaderBar(this);	
				
		headerBar.setCurrentPosition(appPreferences.getSelectedCity().getName());
		headerBar.setCurrentStep(getString(R.string.vehicle_occupancy_user_feedback__subtitle));
	}
	
	/**
	 * This method updates the location in the same thread as the user interface
	 */
	private void updateLocation(Location location) {
		// Posting keeps the field writes and the dialog dismissal on the UI thread, whatever
		// thread the callback uses.
		runOnUiThread(new LocationUpdateRunnable(this, location));
	}
	
	/**
	 * Lets the location callback reach updateLocation
	 */
	static void dispatchLocation(VehicleOccupancyFeedback feedback, Location location) {
		feedback.updateLocation(location);
	}
	
	/**
	 * This routine starts locating the user and displays a 'Loading' message
	 */
	private void startLocating() 
	{
	    progressDialog = ProgressDialog.
	    		show(this, 
	    			 this.getApplicationContext().getString(R.string.global__please_wait), 
	    			 this.getApplicationContext() .getString(R.string.global__loading), true);		
	    // Cancelling the dialog, e.g. with the back key, calls onCancel, which finishes the
	    // screen.
	    progressDialog.setCancelable(true);
	    progressDialog.setOnCancelListener(this);
	    
		// If the finder fails to start, the dialog closes at once and the coordinates stay -1.
		if(!locationFinder.start(this, locationCallback)){
			dismissProgressDialog();
		}
	}
	
	/**
	 * Binds the slide bar progression with its message
	 * 
	 */
	private void setupOccupancySeekBar() 
	{
		SeekBar seekBar = (SeekBar) findViewById(R.id.vehicle_occupancy_user_feedback__occupancy);		
		TextView seekBarMessage = (TextView) findViewById(R.id.vehicle_occupancy_user_feedback__occupancy_text);
		
		// Starts at 0, the same as currentOccupancy before any slider change.
		seekBarMessage.setText(String.format(this.getString(R.string.vehicle_occupancy_user_feedback__occupancy_text), 0));
		
		seekBar.setOnSeekBarChangeListener(new VehicleOccupancySeekBarListener(this));
		
	}	
	
	/**
	 * This routine stops the 'Loading' message
	 */
	private void dismissProgressDialog() {
		if (progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();
	}
	
	@Override
	public void onResponse(JSONObject response)
	{
		String message = "";
		
		try
		{
			// A null response or a false flag gives the error text; a missing or non-boolean flag
			// throws JSONException, which is handled below with the same text.
			if(response != null && response.getBoolean("SendVehicleOccupancyResult"))
			{
				message = this.getString(R.string.vehicle_occupancy_user_feedback__send_data);			
			}
			else
			{
				message = this.getString(R.string.vehicle_occupancy_user_feedback__error_sending_feedback);
			}
		}
		catch (JSONException e)
		{
			message = this.getString(R.string.vehicle_occupancy_user_feedback__error_sending_feedback);
		}
		
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
		
		return;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		// Cancelling the loading dialog ends the whole screen.
		this.finish();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.vehicle_occupancy_user_feedback);
		
		appPreferences = new AppPreferences (this);
		
		// appPreferences must already exist here, because the title bar reads the selected city from it.
		setupTitleBar();
		startLocating();
		setupOccupancySeekBar();
	}
	
	/**
	 * Click on the send button 
	 */
	public void onSendDataClick(View view)
	{
		EditText lineEditText = (EditText) findViewById(R.id.vehicle_occupancy_user_feedback__line);		
		String line = lineEditText.getText().toString();	

		// Only the line is required; vehicle and comment may be empty.
		if(!line.equals(""))
		{
			OccupancyRequest request = new OccupancyRequest(getString(R.string.global__app_name));
			
			request.setLatitude(currentLatitude);
			request.setLongitude(currentLongitude);

			request.setLineId(line);
			
			EditText vehicleEditText = (EditText) findViewById(R.id.vehicle_occupancy_user_feedback__vehicle);		
			String vehicle = vehicleEditText.getText().toString();
			request.setVehicleId(vehicle);
			
			// The fraction from the slider, not the percentage shown on screen.
			request.setOccupancy(currentOccupancy);		

			EditText commentEditText = (EditText) findViewById(R.id.vehicle_occupancy_user_feedback__comment);		
			String comment = commentEditText.getText().toString();
			request.setComment(comment);

			
			// The target address comes from the selected city's VehicleOccupancyFeedback section.
			String rqString = appPreferences.getSelectedCity().findSectionByName("VehicleOccupancyFeedback").getUrl();		
			super.postRequest(rqString, request);
		}
		else
		{
			Toast.makeText(this,  this.getString(R.string.vehicle_occupancy_user_feedback__no_data), Toast.LENGTH_SHORT).show();
		}
		
		return;
	}


}
