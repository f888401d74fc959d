package it.zalledor.freetomove;

class ResultRunnable implements Runnable {
    final RequestActivity activity;
    /**
     * Create a Runnable with a reference to the Activity from which it is called.
     */
    ResultRunnable(RequestActivity activity) {
      this.activity = activity;
    }
    @Override
    public void run() {
      // Runs on the handler's thread and drops the worker reference before handing over the
      // response.
      if (activity.requestThread != null) {
        activity.requestThread.interrupt();
        activity.requestThread = null;
      }
      activity.onResponse(activity.response);
    }
  }
