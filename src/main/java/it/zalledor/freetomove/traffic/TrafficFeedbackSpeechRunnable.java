/*
 * Speaks the send outcome by stopping the worker the same way the result toast does, then creating
 * a TextToSpeech engine with the feedback activity as both context and init listener.
 */
package it.zalledor.freetomove.traffic;

import android.speech.tts.TextToSpeech;

class TrafficFeedbackSpeechRunnable implements Runnable{

    final TrafficUserFeedback feedback;

    TrafficFeedbackSpeechRunnable(TrafficUserFeedback feedback){
        this.feedback = feedback;
    }

    @Override
    public void run() {
        if (feedback.worker != null) {
            feedback.worker.interrupt();
            feedback.worker = null;
        }
        feedback.speech = new TextToSpeech(feedback, feedback);

    }
}
