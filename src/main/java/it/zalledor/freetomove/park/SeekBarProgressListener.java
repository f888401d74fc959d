/*
 * Seek bar listener that rewrites the feedback screen's capacity text with the current progress on
 * every change; touch start and stop are ignored.
 */
package it.zalledor.freetomove.park;

import android.widget.SeekBar;
import android.widget.TextView;

import it.zalledor.freetomove.cocities.R;

class SeekBarProgressListener implements SeekBar.OnSeekBarChangeListener{
	final ParkUserFeedback feedback;
	
	SeekBarProgressListener(ParkUserFeedback feedback){
		this.feedback = feedback;
	}
	
	@Override
	public void onStopTrackingTouch(SeekBar arg0) {}	
	@Override
	public void onStartTrackingTouch(SeekBar arg0) {}	
	
	/**
	 * Runs for user drags and for programmatic setProgress alike, since fromUser is not checked.
	 */
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		((TextView)feedback.findViewById(R.id.park_user_feedback__real_time_capacity_text)).setText(
				String.format(feedback.getString(R.string.park_user_feedback__real_time_capacity), 
						progress));
	}
}
