/*
 * Base for screens that post a signed JSON request and receive the reply through onResponse.
 * postRequest builds the payload and the handler, then starts a RequestThread to send it.
 * ResultRunnable later delivers the stored response on the handler's thread.
 */
package it.zalledor.freetomove;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import it.zalledor.freetomove.business.RequestSigner;
import it.zalledor.freetomove.business.ServiceRequest;
import it.zalledor.freetomove.cocities.R;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class RequestActivity extends Activity {

	protected AppPreferences appPreferences;
	Thread requestThread;
	Handler handler;				// posts the result back to the UI thread
	protected HeaderBar headerBar = null;
	JSONObject response = null;
	JSONObject requestData = null;	
	protected String requestId = null;
	Runnable deliverResult = new ResultRunnable(this);

	protected void postRequest(String endpoint, ServiceRequest request) {
		requestData = new JSONObject();	  	
		try {
			// The payload has two keys: "session", signed from a string resource, and "feedback",
			// the request's own JSON.
			requestData.put("session", RequestSigner.sign(this.getString(R.string.parameters__authentication_password)));
			requestData.put("feedback", request.toJson());			
			Log.i("POST_DATA", requestData.toString());
			// The handler is created on the calling thread before the request thread starts,
			// because that thread posts through it.
			handler = new Handler();   
			requestThread = new RequestThread(this, endpoint);
			requestThread.start();
			finish();   
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} 
	}

	/**
	 * Method to execute when response is returned
	 */
	public abstract void onResponse(JSONObject response);

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		appPreferences = new AppPreferences(this);
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// requestId stays null when the intent has no extras or no REQUEST_ID entry.
			requestId  = extras.getString("REQUEST_ID");			
		}		
	}		
}
