/*
 * Keeps the occupancy text and the screen's currentOccupancy in step with the slider; the start
 * and stop of a touch are ignored.
 */
package it.zalledor.freetomove.stoppoint;

import android.widget.SeekBar;
import android.widget.TextView;

import it.zalledor.freetomove.cocities.R;

class VehicleOccupancySeekBarListener
	implements SeekBar.OnSeekBarChangeListener
{
	final VehicleOccupancyFeedback feedback;

	VehicleOccupancySeekBarListener(VehicleOccupancyFeedback vehicleOccupancyUserFeedback)
	{
		feedback = vehicleOccupancyUserFeedback;		
	}	
	
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
	{
		TextView seekbarMessage = (TextView) feedback.findViewById(R.id.vehicle_occupancy_user_feedback__occupancy_text);
		seekbarMessage.setText(String.format(feedback.getString(R.string.vehicle_occupancy_user_feedback__occupancy_text), progress));
		
		// Progress is stored as a fraction, e.g. 75 becomes 0.75, while the text above shows the
		// raw progress.
		feedback.currentOccupancy = progress / 100.0;
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar)
	{
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar)
	{
	}
}
