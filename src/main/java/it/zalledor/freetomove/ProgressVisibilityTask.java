/*
 * Runnable that shows or hides FindPlace's search progress bar. PlaceSearchAdapter.setLoading
 * posts it to the UI thread.
 */
package it.zalledor.freetomove;

import android.view.View;
import android.widget.ProgressBar;

import it.zalledor.freetomove.cocities.R;

class ProgressVisibilityTask implements Runnable 
{
	final PlaceSearchAdapter adapter;
	private final boolean visible;

	ProgressVisibilityTask(PlaceSearchAdapter adapter, boolean visible) 
	{
		this.adapter = adapter;
		this.visible = visible;
	}

	@Override
	public void run() 
	{
		// Any failure, such as the bar being absent so the cast result is null, is printed and
		// ignored.
		try
		{
			ProgressBar progress = (ProgressBar) adapter.findPlace.findViewById(R.id.find_place__progress);
			progress.setVisibility(visible ? View.VISIBLE : View.GONE);
		} catch(Exception e) {e.printStackTrace();}
	}
}
