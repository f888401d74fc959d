/*
 * Runs after a feedback upload attempt: it stops and forgets the upload thread, then shows a short
 * toast saying whether the server reply reported success.
 */
package it.zalledor.freetomove;

import android.widget.Toast;

import it.zalledor.freetomove.cocities.R;

import org.json.JSONException;

class FeedbackResultRunnable implements Runnable {

	final QoSRating rating;
	
	FeedbackResultRunnable(QoSRating qosRating) {
		rating = qosRating;
	}

	public void run() {
		if (rating.uploadThread!=null) {
			rating.uploadThread.interrupt();
			rating.uploadThread = null;
		}

		String message;
		try{
			// Success needs a non-null reply whose SendQoSFeedbackResult flag is true; a missing
			// key throws JSONException and so also gives the error message.
			if (rating.pendingData!=null && rating.pendingData.getBoolean("SendQoSFeedbackResult"))
				message = rating.getString(R.string.q_o_s_rating__feedback_sent);
			else
				message = rating.getString(R.string.q_o_s_rating__error_sending_feedback);
		} catch(JSONException jex) {
			message = rating.getString(R.string.q_o_s_rating__error_sending_feedback);
		}
		Toast toast = Toast.makeText(rating, message, Toast.LENGTH_SHORT);
		toast.show();
	}

}
