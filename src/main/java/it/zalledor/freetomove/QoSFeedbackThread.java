/*
 * Uploads the rating payload in the background. It posts the payload as JSON to the selected
 * city's QoSFeedback URL, stores the reply in pendingData, then posts uploadTask to the handler to
 * report the result.
 */
package it.zalledor.freetomove;

import android.util.Log;

import it.zalledor.freetomove.business.HttpHelper;

class QoSFeedbackThread extends Thread {

	final QoSRating rating;
	
	QoSFeedbackThread(QoSRating qosRating) {
		rating = qosRating;
	}

	@Override
	public void run() {
		try {
			String url = rating.appPreferences.getSelectedCity().findSectionByName("QoSFeedback").getUrl();
			
			rating.pendingData = HttpHelper.postJson(url, rating.payload);

			Log.i("POST_RESPONSE", String.format("%s", rating.pendingData.toString()));
						
			rating.handler.post(rating.uploadTask);
		} catch(Exception jex) {
			jex.printStackTrace();
			rating.handler.post(rating.uploadTask);
		}
	}

}
