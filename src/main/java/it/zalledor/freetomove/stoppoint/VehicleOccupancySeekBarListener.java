package it.zalledor.freetomove.stoppoint;

import android.widget.SeekBar;
import android.widget.TextView;

import it.zalledor.freetomove.cocities.R;

class VehicleOccupancySeekBarListener
	implements SeekBar.OnSeekBarChangeListener
{
	final VehicleOccupancyFeedback feedback;

	VehicleOccupancySeekBarListener(VehicleOccupancyFeedback vehicleoccupancyuserfeedback)
	{
		feedback = vehicleoccupancyuserfeedback;		
	}	
	
	@Override
	public void onProgressChanged(SeekBar seekbar, int i, boolean flag)
	{
		TextView seekbarMessage = (TextView) feedback.findViewById(R.id.vehicle_occupancy_user_feedback__occupancy_text);
		seekbarMessage.setText(String.format(feedback.getString(R.string.vehicle_occupancy_user_feedback__occupancy_text), i));
		
		// The label shows the raw progress, but the stored value is a fraction, so 75 becomes
		// 0.75.
		feedback.currentOccupancy = ((double)i) / 100.0;
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekbar)
	{
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekbar)
	{
	}
}
