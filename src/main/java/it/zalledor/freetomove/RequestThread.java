/*
 * Sends a RequestActivity's payload over HTTP on its own thread and stores the reply in
 * activity.response. deliverResult is posted after success and also after any exception, including
 * a null reply failing in toString. After a failure, onResponse receives whatever response held
 * before.
 */
package it.zalledor.freetomove;

import android.util.Log;

import it.zalledor.freetomove.business.HttpHelper;

class RequestThread extends Thread {
    final RequestActivity activity;
    private final String endpoint;
    /**
     * Create a runnable thread to make the web request.
     */
    RequestThread(RequestActivity activity, String endpoint) {
      this.activity = activity;
      this.endpoint = endpoint;
    }
    @Override
    public void run() {
      try {            
        activity.response = HttpHelper.postJson(endpoint, activity.requestData);
    	Log.i("POST_RESPONSE", String.format("%s", activity.response.toString()));
        activity.handler.post(activity.deliverResult);
      } catch (Exception e) {
        e.printStackTrace();
        activity.handler.post(activity.deliverResult);
      }
    }
  }
