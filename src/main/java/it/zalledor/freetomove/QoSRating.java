package it.zalledor.freetomove;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import it.zalledor.freetomove.business.RateRequest;
import it.zalledor.freetomove.business.RequestSigner;
import it.zalledor.freetomove.cocities.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * View responsible for the QoS rating page.
 */
public class QoSRating extends Activity
{    	
    /**
     * payload must be filled before uploadThread starts. The thread is given only this activity.
     */
    JSONObject pendingData = null;
    AppPreferences appPreferences; // application preferences
	JSONObject payload = null; // holds all the results from the rating page
	Handler handler;
	Thread uploadThread; // the thread handling data upload
	/**
	 * Defaults to "QoS" unless the launching intent carries a non-empty "POI_TYPE" extra.
	 */
	private String poiType = "QoS";
	
	// Header bar
	private HeaderBar headerBar = null;    
  
	Runnable uploadTask = new FeedbackResultRunnable(this); 
	  
	private void initViews()
	{			
	}
	
    // Handle help dialog
    public void showHelp()
    {    	
    	headerBar = new HeaderBar(this);
    	headerBar.setCurrentPosition(getString(R.string.q_o_s_rating__title));
    	headerBar.setCurrentStep(getString(R.string.q_o_s_rating__description));
    }
    
	@Override
    public void onCreate(Bundle bundleSavedInstance)
    {
        super.onCreate(bundleSavedInstance);
   
        // Set the GUI
        setContentView(R.layout.q_o_s_rating);
        appPreferences = new AppPreferences(this);
        
        // Check origin of this activity
        Bundle extras = getIntent().getExtras();
        if ( extras != null )
        {
        	String value = extras.getString("POI_TYPE");
        	// A missing or empty extra keeps the default.
        	if ( value != null && !value.equals("") )
        		poiType = extras.getString("POI_TYPE");
        }
        
        // Populate GUI elements 
        initViews();
        
        showHelp();
    }
	
	public void onSendDataClick(View caller)
	{
		// call the business logic component for the sending.
		RateRequest rateRequest = new RateRequest(this.getString(R.string.global__app_name));
		
		// prepare the request data
		rateRequest.setComment(((EditText)this.findViewById(R.id.q_o_s_rating__comment_text)).getText().toString());
		// getRating returns a float, and the int cast truncates it, for example 3.5 stars becomes
		// 3.
		rateRequest.setDRate((int)((RatingBar)this.findViewById(R.id.q_o_s_rating__data_quality_rating)).getRating());		
		rateRequest.setRRate((int)((RatingBar)this.findViewById(R.id.q_o_s_rating__response_time_rating)).getRating());		
		rateRequest.setSRate((int)((RatingBar)this.findViewById(R.id.q_o_s_rating__service_quality_rating)).getRating());		
		rateRequest.setSrRate((int)((RatingBar)this.findViewById(R.id.q_o_s_rating__service_reliability_rating)).getRating());		
		rateRequest.setUiRate((int)((RatingBar)this.findViewById(R.id.q_o_s_rating__user_interface_rating)).getRating());
		rateRequest.setRequestId(poiType);
		
		// The rating is placed at the selected city's center, not the device position. E6
		// micro-degrees divided by 1E6 give degrees, for example 44407000 becomes 44.407.
		rateRequest.setLatitude( appPreferences.getSelectedCity().getCenter().getLatitudeE6() / 1E6);
		rateRequest.setLongitude( appPreferences.getSelectedCity().getCenter().getLongitudeE6() / 1E6);
		
        // fire main business logic.
		// 1) CREATE JSON - ACTUAL DATA
		payload = new JSONObject();
		// Any exception while building the payload skips the thread start and finish(), so the
		// page stays open. Once the upload thread starts, the activity finishes immediately while
		// the upload continues.
		try {
			payload.put("session", RequestSigner.sign(this.getString(R.string.parameters__authentication_password)));
			payload.put("feedback", rateRequest.toJson());
			Log.i("POST_DATA", payload.toString());
			
			// 3) START A THREAD TO HANDLE THE UPLOAD
			handler = new Handler();			
	    	// 3.1 Creo il thread di upload
			uploadThread = new QoSFeedbackThread(this);	    	
			// 4) AVVIO IL CARICAMENTO
			uploadThread.start();
			// 5) TERMINIAMO ORA QUESTA ACTIVITY
			this.finish();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}	
}
